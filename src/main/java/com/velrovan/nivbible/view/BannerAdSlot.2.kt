package com.velrovan.nivbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Composable slot that shows a banner ad, passing the state currently held in adchanger.
 */
private class BannerAdSlot(
    private val mainActivity: MainActivity,
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = BannerAdView(mainActivity, adchanger.element)
}
