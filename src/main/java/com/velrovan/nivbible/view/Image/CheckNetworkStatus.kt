/*
 * Callable that runs the internet check against the activity and stores the Boolean result in
 * shared Compose state.
 */
package com.velrovan.nivbible.view.Image

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.checkForInternet

import kotlin.jvm.internal.Ref

class CheckNetworkStatus (
    private val networkStatus: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // The write goes through the Ref's element, so it updates whichever MutableState the
        // holder points to at call time.
        networkStatus.element.value = checkForInternet(mainActivity)
    }
}
