package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

import kotlin.jvm.internal.Ref

/**
 * Runnable that hands its five captured values, unchanged and in the same order, to a static
 * function in HighlightReset.
 */
class HighlightResetRunnable : Runnable {
    /**
     * Every field is nullable and set only in the constructor, so run forwards exactly what was
     * captured.
     */
    @JvmField val verses: Ref.ObjectRef<*>?
    @JvmField val startIndex: Int
    /**
     * Refs are shared holders: run reads their element when it executes, not when the Runnable was
     * built.
     */
    @JvmField val textBlinker: Ref.ObjectRef<*>?
    @JvmField val colorSaver: verseColorSaver_viewModel?
    @JvmField val darkmode: MutableState<*>?

    constructor(verses: Ref.ObjectRef<*>?, startIndex: Int, textBlinker: Ref.ObjectRef<*>?, colorSaver: verseColorSaver_viewModel?, darkmode: MutableState<*>?) {
        this.verses = verses
        this.startIndex = startIndex
        this.textBlinker = textBlinker
        this.colorSaver = colorSaver
        this.darkmode = darkmode
    }

    /**
     * A null verses, textBlinker, colorSaver or darkmode makes resetHighlight throw a
     * NullPointerException.
     */
    override fun run() {
        HighlightReset.resetHighlight(
            verses,
            startIndex,
            textBlinker,
            colorSaver,
            darkmode
        )
    }
}

/**
 * The reader's one-second highlight reset (HomeLazyScrollItem posts it through the Runnable above)
 * on the verses, start index, blink colour, colour store and dark-mode flag it captured.
 */
object HighlightReset {
    /**
     * The casts from star-projected refs are unchecked; a wrong element type fails only when the
     * value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun resetHighlight(versevalue: Ref.ObjectRef<*>?, startIndex: Int, textBlinker: Ref.ObjectRef<*>?, vercolorChanger: verseColorSaver_viewModel?, darkmode: MutableState<*>?) {
        // startIndex must index the list as it is at run time, else IndexOutOfBoundsException.
        // getColor must return a string parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException. A darkmode value that is not true counts as light mode.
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
