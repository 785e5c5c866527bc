package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.velrovan.nivbible.Entity.roomEntity.verse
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

/**
 * The reader's one-second highlight reset (HomeLazyScrollItem posts it through the Runnable above)
 * on the verses, start index, blink colour, colour store and dark-mode flag it captured.
 */
object HomeKtLazyScrollView4_2_1 {
    @Suppress("UNCHECKED_CAST")
    fun `$r8$lambda$hdiBeNHwZB2ocdwUydQlsXA1iV4`(versevalue: Ref.ObjectRef<*>?, startIndex: Int, textBlinker: Ref.ObjectRef<*>?, vercolorChanger: verseColorSaver_viewModel?, darkmode: MutableState<*>?) {
        val verse = (versevalue!!.element as List<verse>)[startIndex]
        println("TextBlink Color ${verse.chapter_num.toString()}")
        // The blink colour goes back to the verse's saved colour if one exists. Otherwise it falls
        // back to white in dark mode or black in light mode, so the text ends in its resting colour
        // after the highlight.
        (textBlinker!!.element as MutableState<Color>).value = Color(
            android.graphics.Color.parseColor(
                if (vercolorChanger!!.check(verse.book_num, verse.chapter_num, verse.verse_num))
                    vercolorChanger.getColor(verse.book_num, verse.chapter_num, verse.verse_num)
                else if (darkmode!!.value == true)
                    "#FFFFFF"
                else
                    "#000000"
            )
        )
    }
}
