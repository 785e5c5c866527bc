/*
 * A click handler that, being a ()->Unit, can be passed straight to onClick. Each run toggles
 * counter and copies the current book's chapter count, name and number into the shared states.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.viewModel.BibleViewModel

class ChapterSelectAction(
    private val counter: MutableState<Boolean>,
    private val totalchaptercount: MutableState<Int>,
    private val vm: BibleViewModel,
    private val booknum: MutableState<Int>,
    private val bookTitle: MutableState<String>,
                          private val tempbooknumber: MutableState<Int>): ()->Unit{
    override fun invoke() {
        counter.value = !counter.value
        // All three reads use booknum as it is at click time, so tempbooknumber keeps that book
        // even if booknum later changes.
        totalchaptercount.value = vm.getChapterCount(booknum.value)
        bookTitle.value = vm.getBookname(booknum.value)
        tempbooknumber.value = booknum.value
    }
}
