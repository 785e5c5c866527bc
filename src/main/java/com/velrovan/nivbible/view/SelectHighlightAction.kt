/*
 * Opens the highlighter dialog and points the shared book, chapter and verse states at one saved
 * highlight.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver

class SelectHighlightAction(
    private val highlighterAlertState: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val liveVerseColors: List<versecolorSaver>,
    private val index: Int,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The dialog flag is set before the three position fields are copied. All four changes
        // happen in this one call.
        highlighterAlertState.value = true
        // The index must be within liveVerseColors, or these reads throw.
        booknum.value = liveVerseColors[index].booknum
        chapternum.value = liveVerseColors[index].chapternum
        versenum.value = liveVerseColors[index].versenum
    }
}
