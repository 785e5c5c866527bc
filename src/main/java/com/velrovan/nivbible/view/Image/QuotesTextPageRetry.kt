/*
 * Function object that re-checks connectivity and stores the result of checkForInternet in a
 * shared Compose MutableState.
 */
package com.velrovan.nivbible.view.image

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.checkForInternet
import kotlin.jvm.internal.Ref

class QuotesTextPageRetry(
    private val networkStatus: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity
) : () -> Unit {
    /**
     * The ref's element is read on every call, so replacing it later sends the next result to the
     * new state.
     */
    override fun invoke() = networkStatus.element.let { mutableState->
        var isOnline by mutableState
        isOnline = checkForInternet(this.mainActivity)
    }
}
