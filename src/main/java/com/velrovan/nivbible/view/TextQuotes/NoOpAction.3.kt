package com.velrovan.nivbible.view.TextQuotes

/**
 * Shared handler that does nothing, passed where a click target needs an onClick but the click
 * should have no effect.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op: Do nothing
    }
}
