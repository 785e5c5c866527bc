/*
 * Zero-argument callback that does nothing and returns Unit when invoked.
 */
package com.velrovan.nivbible.view

object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
