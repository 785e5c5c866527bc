/*
 * Holds BannerAdView in two callable composable wrappers that pass on the same activity and flag
 * state, differing only in how that state is held.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity
import kotlin.jvm.internal.Ref

class BannerAdSlot(
    private val mainActivity: MainActivity,
    private val adchanger: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        BannerAdView(mainActivity, adchanger)
    }
}

internal class AdFooterContent(
    private val mainActivity: MainActivity,
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
) {
    /**
     * Reads the Ref's element on every call, so replacing that element changes the state passed on
     * the next composition.
     */
    @Composable
    operator fun invoke() = BannerAdView(mainActivity, adchanger.element)
}
