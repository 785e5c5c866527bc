/*
 * Builds the same reference-plus-text string as the copy action for one verse-of-the-day entry and
 * hands it with the activity to ShareText. As a no-argument function it serves directly as a click
 * callback.
 */
package com.velrovan.nivbible.view

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

class DailyVerseShareAction(
    private val bibleViewModels: BibleViewModel,
    private val verseOfTheDay: verse_of_the_day_viewModel,
    private val index: Int,
    private val verseviewmodels: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Displayed chapter and verse are one above the stored values, e.g. chapter 0 verse 9
        // reads "1 : 10"; the lookup uses the raw values.
        val text = bibleViewModels.getBookname(verseOfTheDay.getdata().get(index).book_Id).toString() +
            " " + (verseOfTheDay.getdata().get(index).chapter + 1).toString() + " : " + (verseOfTheDay.getdata().get(index).verse.toInt() + 1).toString() +
            "\n\n" + verseviewmodels.getverse(
                verseOfTheDay.getdata().get(index).book_Id,
                verseOfTheDay.getdata().get(index).chapter,
                verseOfTheDay.getdata().get(index).verse.toInt()
            )
        ShareText(mainActivity, text)
    }
}
