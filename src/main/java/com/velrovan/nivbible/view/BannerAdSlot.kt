package com.velrovan.nivbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity

/**
 * Composable slot that renders BannerAdView with the given activity and ad flag, usable wherever a
 * composable lambda is expected.
 */
class BannerAdSlot(
    private val mainActivity: MainActivity,
    private val adchanger: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BannerAdView(mainActivity, adchanger)
    }
}
