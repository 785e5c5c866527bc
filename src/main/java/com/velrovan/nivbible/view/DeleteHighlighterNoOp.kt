/*
 * A callback object that does nothing when invoked, for any () -> Unit parameter.
 */
package com.velrovan.nivbible.view

internal object DeleteHighlighterNoOp : () -> Unit {
    override fun invoke() {
    }
}
