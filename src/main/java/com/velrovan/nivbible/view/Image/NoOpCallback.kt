/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.velrovan.nivbible.view.image

internal object NoOpCallback: Function0<Unit> {
    override fun invoke() {}
}
