/*
 * Composable wrapper that, when invoked, renders BannerAdView with the stored activity and
 * adchanger state unchanged.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity

class BannerAdSlotAlt(
    private val mainActivity: MainActivity,
    private val adchanger: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        BannerAdView(mainActivity, adchanger)
    }
}
