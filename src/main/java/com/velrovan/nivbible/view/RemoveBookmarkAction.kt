/*
 * Removes the selected verse's bookmark when invoked. It resets adchanger to false and
 * textClickChecker to -1, lowers bookmarkButton and shows a confirmation toast. Last, it asks the
 * view model to delete the bookmark by book, chapter and verse.
 */
package com.velrovan.nivbible.view

import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.Bookmark_viewModel

import java.util.Calendar

class RemoveBookmarkAction(
    private val adchanger: MutableState<Boolean>,
    private val textClickChecker: MutableState<Int>,
    private val bookmarkButton: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val mainActivity: MainActivity,
    private val bookmarkViewModel: Bookmark_viewModel,
) : Function0<Unit> {

    override fun invoke() {
        adchanger.value = false
        textClickChecker.value = -1
        val calendar: Calendar =
            Calendar.getInstance()

        bookmarkButton.value = false

        val book = Bookmarks(
            0,
            booknum.value,
            chapernum.value,
            verseIndex.value,
            calendar.timeInMillis,
        )
        Toast.makeText(mainActivity, "Removed From Bookmark.", Toast.LENGTH_SHORT)
            .show()

        // Only the three position values are passed, read from their states at click time.
        bookmarkViewModel.deleteBookmark(
            booknum.value,
            chapernum.value,
            verseIndex.value,
        )
    }
}
