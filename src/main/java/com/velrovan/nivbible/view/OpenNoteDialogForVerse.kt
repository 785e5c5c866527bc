/*
 * Click handler that copies the book, chapter and verse numbers of one verse into shared state and
 * then opens the note dialog.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.Entity.roomEntity.verse

import kotlin.jvm.internal.Ref

internal class OpenNoteDialogForVerse(
    private val booknum: MutableState<Int>,
    private val verseValue: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val makeNote: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        //Final set of data to open the note dialog
        booknum.value = verseValue.element[index].book_num
        chapernum.value = verseValue.element[index].chapter_num
        verseIndex.value = verseValue.element[index].verse_num
        makeNote.value = true
    }
}
