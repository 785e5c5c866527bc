/*
 * Fills the page with a UnifiedNativeAdView built once in the AndroidView factory, holding only a
 * headline TextView. An AdLoader is started for the ad unit id stored under utils.nativeadid. When
 * an ad arrives, its headline is put into the TextView and the ad is bound to the view.
 */
package com.velrovan.nivbible.view

import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.velrovan.nivbible.MainActivity

/** The native-ad page between wallpapers: a native ad of the ad unit the splash stored (nativeadid). */
@Composable
fun nativeadscreen(mainActivity: MainActivity) {
    AndroidView(modifier = Modifier.fillMaxSize(), factory = {
        UnifiedNativeAdView(mainActivity).apply {
            val headline = TextView(mainActivity)
            addView(headline)
            // Registering the TextView as headlineView tells the native-ad view which child holds
            // the headline asset.
            headlineView = headline
            // The load is started from inside the factory, so it runs once per view creation and
            // not on each recomposition.
            AdLoader.Builder(mainActivity, utils.sharedHelper.getString(mainActivity, utils.nativeadid))
                .forUnifiedNativeAd { ad ->
                    headline.text = ad.headline
                    setNativeAd(ad)
                }
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    })
}
