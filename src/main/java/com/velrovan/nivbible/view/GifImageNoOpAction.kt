package com.velrovan.nivbible.view

/**
 * A no-op implementation of the `() -> Unit` function type.
 *
 * This object implements `() -> Unit` and does nothing when
 * `invoke()` is called.
 */
internal object GifImageNoOpAction : () -> Unit {
    /**
     * No-op invoke implementation, intentionally empty.
     */
    override fun invoke() {
        // intentionally do nothing
    }
}
