package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

import kotlin.jvm.internal.Ref

/**
 * Runnable that hands its five captured values, unchanged and in the same order, to a static
 * function in HomeKtLazyScrollView4_2_1.
 */
class HomeKtLazyScrollView42ExternalSyntheticLambda0 : Runnable {
    /**
     * Every field is nullable and set only in the constructor, so run forwards exactly what was
     * captured.
     */
    @JvmField val firstRef: Ref.ObjectRef<*>?
    @JvmField val index: Int
    @JvmField val secondRef: Ref.ObjectRef<*>?
    @JvmField val colorSaver: verseColorSaver_viewModel?
    @JvmField val state: MutableState<*>?

    constructor(firstRef: Ref.ObjectRef<*>?, index: Int, secondRef: Ref.ObjectRef<*>?, colorSaver: verseColorSaver_viewModel?, state: MutableState<*>?) {
        this.firstRef = firstRef
        this.index = index
        this.secondRef = secondRef
        this.colorSaver = colorSaver
        this.state = state
    }

    override fun run() {
        HomeKtLazyScrollView4_2_1.`$r8$lambda$hdiBeNHwZB2ocdwUydQlsXA1iV4`(
            firstRef,
            index,
            secondRef,
            colorSaver,
            state
        )
    }
}
