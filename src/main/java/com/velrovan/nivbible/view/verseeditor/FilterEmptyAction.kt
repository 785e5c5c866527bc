/*
 * Defines a file-private function object that does nothing when invoked.
 */
package com.velrovan.nivbible.view.verseeditor

private object FilterEmptyAction : () -> Unit {
    /**
     * Returns Unit at once, with no side effects.
     */
    override fun invoke() = Unit
}
