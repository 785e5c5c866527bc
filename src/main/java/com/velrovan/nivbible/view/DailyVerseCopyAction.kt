/*
 * Copies one verse-of-the-day entry to the clipboard as a reference line, a blank line and the
 * verse text, then confirms with a short toast. As a no-argument function object it can be passed
 * straight in as a click handler, and each call re-reads the entry at index from getdata().
 */
package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

class DailyVerseCopyAction(
    private val bibleViewModels: BibleViewModel,
    private val verseOfTheDay: verse_of_the_day_viewModel,
    private val index: Int,
    private val verseviewmodels: verse_viewModel,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Chapter and verse are shown one higher than stored, so stored chapter 2, verse 4 prints
        // as "3 : 5", while getverse receives the stored values unchanged.
        val text = bibleViewModels.getBookname(verseOfTheDay.getdata().get(index).book_Id).toString() +
            " " + (verseOfTheDay.getdata().get(index).chapter + 1).toString() + " : " + (verseOfTheDay.getdata().get(index).verse.toInt() + 1).toString() +
            "\n\n" + verseviewmodels.getverse(
                verseOfTheDay.getdata().get(index).book_Id,
                verseOfTheDay.getdata().get(index).chapter,
                verseOfTheDay.getdata().get(index).verse.toInt()
            )
        clipboardManager.setText(AnnotatedString(text))
        Toast.makeText(mainActivity, "Copied Successfully.", Toast.LENGTH_SHORT).show()
    }
}
