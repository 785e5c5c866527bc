/*
 * Click handler for a verse row. It toggles the popup, records which row was clicked, copies that
 * verse's book, chapter and verse numbers and its text into shared state for the note dialog, and
 * loads the verse's saved colour into tickSetter.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

import kotlin.jvm.internal.Ref

internal class SelectVerseAndTogglePopUp(
    private val popUpState: MutableTransitionState<Boolean>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val index: Int,
    private val booknum: MutableState<Int>,
    private val verseValue: Ref.ObjectRef<List<verse>>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val tickSetter: MutableState<String>,
    private val colorSaver: Ref.ObjectRef<verseColorSaver_viewModel>,
    private val verseContent: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Negating the target state means a second click closes an open popup instead of reopening
        // it.
        popUpState.targetState = !popUpState.targetState
        textClickChecker.element.value = index
        // Getting Variables for Note
        booknum.value = verseValue.element[index].book_num
        chapernum.value = verseValue.element[index].chapter_num
        verseIndex.value = verseValue.element[index].verse_num
        // for Getting the saved Color of the verse
        tickSetter.value = (colorSaver.element.getColor(
            verseValue.element[index].book_num,
            verseValue.element[index].chapter_num,
            verseValue.element[index].verse_num
        ))
        verseContent.value = verseValue.element[index].content // For Copyable note
    }
}
