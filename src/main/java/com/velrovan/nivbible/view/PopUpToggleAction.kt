/*
 * Toggles the verse popup for the verse at a fixed index and loads that verse's details into
 * shared Compose state the popup reads. Being a () -> Unit, it can be passed straight in as a
 * click callback, and invoke only delegates to update.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

import kotlin.jvm.internal.Ref

internal class PopUpToggleAction(
    private val popUpState: MutableTransitionState<Boolean>,
    private val booknum: MutableState<Int>,
    private val versevalue: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val ticksetter: MutableState<String>,
    private val copyverse: Ref.ObjectRef<verseColorSaver_viewModel>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val verseContent: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        update()
    }

    fun update() {
        // Flipped first so the branch below sees the new state: a closed popup (false) turns true
        // and marks index as selected, while an open one turns false and clears the selection to
        // -1.
        popUpState.targetState = !popUpState.targetState
        booknum.value = versevalue.element[index].book_num
        chapernum.value = versevalue.element[index].chapter_num
        verseIndex.value = versevalue.element[index].verse_num

        // The verse's saved color is looked up by its book, chapter and verse numbers and stored
        // for the popup to show.
        ticksetter.value = copyverse.element.getColor(
            versevalue.element[index].book_num,
            versevalue.element[index].chapter_num,
            versevalue.element[index].verse_num
        )
        textClickChecker.element.value = index

        // Clear the highlighted verse when the popup is closing
        if (!popUpState.targetState) {
            textClickChecker.element.value = -1
        } else {
            textClickChecker.element.value = index
        }
        verseContent.value = versevalue.element[index].content
    }
}
