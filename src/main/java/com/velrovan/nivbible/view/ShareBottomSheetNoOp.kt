/*
 * A private object that implements a no-argument function whose invocation does nothing.
 */
package com.velrovan.nivbible.view

private object ShareBottomSheetNoOp : () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
