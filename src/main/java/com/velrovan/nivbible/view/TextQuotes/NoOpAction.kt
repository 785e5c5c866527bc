/*
 * A stateless function object that does nothing, usable wherever a () -> Unit callback is needed.
 */
package com.velrovan.nivbible.view.TextQuotes


object NoOpAction: Function0<Unit> {
    override fun invoke() {
    }

}
