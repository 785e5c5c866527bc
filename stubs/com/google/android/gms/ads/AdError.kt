// Stand-in for the error and full-screen callback types of newer Google Mobile Ads SDKs
// (com.google.android.gms.ads.AdError, LoadAdError, FullScreenContentCallback; play-services-ads
// 19.7 and later), which the app's reward-ad code (view/Subscription.kt) uses. The build carries
// play-services-ads 19.0.1, whose rewarded ad reports plain error codes; newer versions can't be
// resolved here. Utils/RewardAdState.kt turns 19.0.1's codes into these.
package com.google.android.gms.ads

/**
 * Carries no cause, unlike the SDK's AdError.
 */
open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
