/*
 * A click callback that copies the book, chapter and verse numbers of the list entry at a fixed
 * index into shared state, fetches that verse's text and then raises the note flag.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

internal class SetVerseNote(
    private val booknum: MutableState<Int>,
    private val verses: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private val verseViewModel: Ref.ObjectRef<verse_viewModel>,
    private val makeNote: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        booknum.value = verses.element[index].book_num
        chapernum.value = verses.element[index].chapter_num
        verseIndex.value = verses.element[index].verse_num
        // getverse reads the three states just set, so they must be assigned first.
        verseContent.value = verseViewModel.element.getverse(
            booknum.value,
            chapernum.value,
            verseIndex.value
        )
        makeNote.value = true
    }
}
