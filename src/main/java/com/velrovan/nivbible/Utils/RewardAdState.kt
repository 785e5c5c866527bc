package com.velrovan.nivbible.Utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.velrovan.nivbible.view.showRewardAdAndSubscribe
import com.velrovan.nivbible.view.utils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Error domain given to every AdError and LoadAdError built here.
 */
private const val DOMAIN = "com.google.android.gms.ads"

/** The ad library's words for its error codes (AdRequest.ERROR_CODE_*, RewardedAdCallback.ERROR_CODE_*). */
private fun errorMessage(code: Int) = when (code) {
    // Any code not listed, including the internal-error code, reads "Internal error".
    AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid request"
    AdRequest.ERROR_CODE_NETWORK_ERROR -> "Network error"
    AdRequest.ERROR_CODE_NO_FILL -> "No fill"
    else -> "Internal error"
}

/** A rewarded ad of the ad unit; the reward is granted only once the user has earned it. */
class RewardAdState(
    private val activity: Activity,
    private val rewardedAd: RewardedAd,
    private val fullScreenCallback: FullScreenContentCallback
) {
    /** Shows the ad and, once its reward is earned, the reward's free access (view/ShowRewardAdAndSubscribe.kt). */
    suspend fun show() = showRewardAdAndSubscribe(this)

    /** Shows the ad; returns the reward once earned, is cancelled if the ad is closed or can't be shown. */
    suspend fun showAsync(): RewardItem = suspendCancellableCoroutine { cont ->
        rewardedAd.show(activity, object : RewardedAdCallback() {
            // Each RewardedAdCallback event is passed on to the caller's
            // FullScreenContentCallback, so the caller handles open, close and failure in one
            // place.
            override fun onRewardedAdOpened() = fullScreenCallback.onAdShowedFullScreenContent()
            override fun onRewardedAdClosed() {
                fullScreenCallback.onAdDismissedFullScreenContent()
                // Closing without a reward cancels the coroutine; if the reward came first, cont
                // is no longer active and the close only reports the dismissal.
                if (cont.isActive) cont.cancel()
            }
            override fun onUserEarnedReward(item: RewardItem) {
                // The isActive check prevents a second resume, which would throw.
                if (cont.isActive) cont.resume(item)
            }
            override fun onRewardedAdFailedToShow(errorCode: Int) {
                val error = AdError(errorCode, errorMessage(errorCode), DOMAIN)
                fullScreenCallback.onAdFailedToShowFullScreenContent(error)
                // A failure to show cancels, so showAsync throws CancellationException rather than
                // returning a reward.
                if (cont.isActive) cont.cancel()
            }
        })
    }
}

/** Loads a rewarded ad of adUnitId once; onLoaded or onFailedToLoad tells how it went. */
@Composable
fun rememberCustomRewardAd(
    adUnitId: String,
    onFailedToLoad: (LoadAdError) -> Unit,
    onLoaded: () -> Unit,
    fullScreenCallback: FullScreenContentCallback
): RewardAdState? {
    // Keyed on adUnitId: a new unit id builds a new ad, which restarts the load effect and the
    // RewardAdState below.
    val rewardedAd = remember(adUnitId) { RewardedAd(utils.activity, adUnitId) }
    LaunchedEffect(rewardedAd) {
        // The ads library serves ads through Google Play services; without them no ad loads (and it never says so).
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(utils.activity) != ConnectionResult.SUCCESS) {
            onFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Google Play services are not available", DOMAIN))
            return@LaunchedEffect
        }
        // The outcome arrives later through this callback as onLoaded or onFailedToLoad, not as
        // the effect's result.
        rewardedAd.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() = onLoaded()
            override fun onRewardedAdFailedToLoad(errorCode: Int) =
                onFailedToLoad(LoadAdError(errorCode, errorMessage(errorCode), DOMAIN))
        })
    }
    // Returned at once, before loading finishes, and never null here; show only after onLoaded has
    // fired.
    return remember(rewardedAd) { RewardAdState(utils.activity, rewardedAd, fullScreenCallback) }
}
