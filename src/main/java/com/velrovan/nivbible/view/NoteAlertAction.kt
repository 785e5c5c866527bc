/*
 * Runs as a no-argument callback that turns the note alert flag on and copies the book, chapter
 * and verse of the note at a fixed list index into shared Compose states.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity

class NoteAlertAction(
    private val noteAlertState: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val noteLiveData: MutableList<NoteEntity>,
    private val index: Int,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>

) : () -> Unit {
    override fun invoke() {
        noteAlertState.value = true
        // Each !! throws on a null number, and by then the alert flag is already set.
        booknum.value = noteLiveData[index].booknum!!
        chapternum.value = noteLiveData[index].chapternum!!
        versenum.value = noteLiveData[index].versenum!!
        println(
            " values  " + noteLiveData[index].booknum + " " + noteLiveData[index].chapternum + " "
                    + noteLiveData[index].versenum
        )
    }
}
