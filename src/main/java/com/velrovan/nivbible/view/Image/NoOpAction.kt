/*
 * A shared function object that does nothing when invoked.
 */
package com.velrovan.nivbible.view.image

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
