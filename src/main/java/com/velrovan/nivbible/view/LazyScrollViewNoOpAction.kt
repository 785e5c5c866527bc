package com.velrovan.nivbible.view

// Callback that does nothing.
private object LazyScrollViewNoOpAction : () -> Unit {
    /**
     * Returns Unit so it fits any slot that needs a no-argument callback.
     */
    override fun invoke() = Unit
}
