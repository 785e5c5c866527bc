package com.velrovan.nivbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.velrovan.nivbible.MainActivity
import java.util.concurrent.TimeUnit

/** Ads run only when the stored ads type is "1" and the ad unit's id is stored, as elsewhere in the app. */
fun adsOn(mainActivity: MainActivity, adid: String) =
    utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !utils.sharedHelper.getString(mainActivity, adid).isNullOrEmpty()

/** A banner of the ad unit the splash stored; adchanger is true once an ad is shown. */
@Composable
fun BannerAdView(mainActivity: MainActivity, adchanger: MutableState<Boolean>) {
    // Returns before AndroidView, so no view or ad request exists while ads are off.
    if (!adsOn(mainActivity, utils.BannerAdid)) return
    // The factory builds the AdView once, when the AndroidView first composes, not on every
    // recomposition.
    AndroidView(factory = {
        AdView(mainActivity).apply {
            adSize = AdSize.BANNER
            adUnitId = utils.sharedHelper.getString(mainActivity, utils.BannerAdid)
            adListener = object : AdListener() {
                // Only a successful load sets adchanger, so a failed load leaves it false.
                override fun onAdLoaded() { adchanger.value = true }
            }
            loadAd(AdRequest.Builder().build())
        }
    })
}

/** Loads an interstitial of the stored ad unit and shows it once loaded; loadinDialogAds is true meanwhile. */
fun interstitial(mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>) {
    if (!adsOn(mainActivity, utils.InterstitialAdid)) return
    loadinDialogAds.value = true
    InterstitialAd(mainActivity).apply {
        adUnitId = utils.sharedHelper.getString(mainActivity, utils.InterstitialAdid)
        adListener = object : AdListener() {
            // The flag is cleared before show(), so the loading dialog is gone when the
            // interstitial appears.
            override fun onAdLoaded() { loadinDialogAds.value = false; show() }
            override fun onAdFailedToLoad(errorCode: Int) { loadinDialogAds.value = false }
        }
        loadAd(AdRequest.Builder().build())
    }
}

/** Seconds from previous to current, both in milliseconds. */
fun getDuration(current: Long, previous: Long): Int = TimeUnit.MILLISECONDS.toSeconds(current - previous).toInt()
