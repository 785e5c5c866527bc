/*
 * Click callback that opens the note editor for the verse at a fixed index: it copies that verse's
 * book, chapter and verse numbers into shared state, fetches its text and then raises makeNote.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.verse_viewModel

import kotlin.jvm.internal.Ref

internal class VerseNoteAction(
    private val booknum: MutableState<Int>,
    private val verses: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private val verseViewModel: Ref.ObjectRef<verse_viewModel>,
    private val makeNote: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        update()
    }

    fun update() {
        booknum.value = verses.element[index].book_num
        chapernum.value = verses.element[index].chapter_num
        verseIndex.value = verses.element[index].verse_num
        // Reads the three numbers written just above, so those assignments must come first; the
        // text comes from the verse view model rather than the list entry.
        verseContent.value = verseViewModel.element.getverse(
            booknum.value,
            chapernum.value,
            verseIndex.value
        )
        makeNote.value = true
    }
}
