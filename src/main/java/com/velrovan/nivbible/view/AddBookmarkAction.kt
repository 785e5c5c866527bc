/*
 * Bookmarks the currently selected verse when invoked as a click callback. It sets adchanger to
 * false and raises both bookmarkAlert and bookmarkButton. It then hands the view model a Bookmarks
 * row built from the three position states and the current time in milliseconds.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.viewModel.Bookmark_viewModel

import java.util.Calendar

class AddBookmarkAction(
    private val adchanger: MutableState<Boolean>,
    private val bookmarkAlert: MutableState<Boolean>,
    private val bookmarkButton: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val bookmarkViewModel: Bookmark_viewModel,
) : Function0<Unit> {

    override fun invoke() {
        adchanger.value = false

        val calendar: Calendar =
            Calendar.getInstance()

        bookmarkAlert.value = true

        bookmarkButton.value = true

        // The position values are read when invoke runs, so later changes to the states are picked
        // up on each click.
        bookmarkViewModel.InsertBookmark(
            Bookmarks(
                0,
                booknum.value,
                chapernum.value,
                verseIndex.value,
                calendar.timeInMillis,
            )
        )
    }
}
