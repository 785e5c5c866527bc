/*
 * A click callback that flips the verse pop-up's target state, loads the tapped verse's book,
 * chapter and verse numbers into shared state, and looks up its stored colour marker and text. It
 * also records which index is selected.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import kotlin.jvm.internal.Ref

internal class ToggleVersePopUp(
    private val popUpState: MutableTransitionState<Boolean>,
    private val booknum: MutableState<Int>,
    private val verses: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val ticksetter: MutableState<String>,
    private val copyverse: Ref.ObjectRef<verseColorSaver_viewModel>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val verseContent: MutableState<String>,
    private val readAllverser: Ref.ObjectRef<List<verse>>
) : Function0<Unit> {
    override fun invoke() {
        // This is flipped first because the selection check below reads the new target state.
        popUpState.targetState = !popUpState.targetState
        booknum.value = verses.element[index].book_num
        chapernum.value = verses.element[index].chapter_num
        verseIndex.value = verses.element[index].verse_num
        // The query uses the list entry's own numbers rather than the states just set, and the
        // returned string goes into ticksetter.
        ticksetter.value =
            copyverse.element.getColor(
                verses.element[index].book_num,
                verses.element[index].chapter_num,
                verses.element[index].verse_num
            )
        // Both branches below assign again, so the final value is -1 when closing and the index
        // when opening; for example, opening at index 4 leaves 4.
        textClickChecker.element.value = -1
        if (popUpState.targetState == false) {
            textClickChecker.element.value = -1 // no verse is selected while the pop-up is closed
        } else {
            textClickChecker.element.value = index
        }
        // Reads the text from readAllverser, not verses, so both lists must line up at this
        // index.
        verseContent.value = readAllverser.element[index].content
    }
}
