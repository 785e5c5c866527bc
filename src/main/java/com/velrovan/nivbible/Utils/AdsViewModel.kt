package com.velrovan.nivbible.Utils

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The reward ad's load state for the subscription screen (view/Subscription.kt rewaredAds). */
class AdsViewModel : ViewModel() {
    /**
     * Starts with neither success nor error, meaning not loaded yet; only updateRewardAdState
     * changes it.
     */
    private val _rewardAdState = MutableStateFlow(AdState())
    val rewardAdState: StateFlow<AdState> = _rewardAdState

    fun updateRewardAdState(state: AdState) {
        _rewardAdState.value = state
    }
}

/** isSuccess once the ad has loaded; isError with the ad library's message when it failed. */
data class AdState(val isSuccess: Boolean = false, val isError: Boolean = false, val message: String? = null)
