/*
 * Callable that calls finishAffinity and then finish on mainActivity, ending its activities.
 */
package com.velrovan.nivbible.view

import com.velrovan.nivbible.MainActivity

internal class FinishAppAction(
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        mainActivity.finishAffinity()
        mainActivity.finish()
    }
}
