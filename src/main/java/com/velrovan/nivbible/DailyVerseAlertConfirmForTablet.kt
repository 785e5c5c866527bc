/*
 * Moves the tablet reader to the verse of the day: book and chapter for the view model's latest
 * timestamp go to shared preferences first, then the book and chapter states are loaded back from
 * those keys, setLibraryChapterNo gets the chapter, and the date is stored under DAILYVERSE_KEY.
 */
package com.velrovan.nivbible

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The daily verse dialog's Read button on a tablet; it runs the same steps as DailyVerseAlertConfirm.
 */
class DailyVerseAlertConfirmForTablet(private val mainActivity: MainActivity, private val verseOfTheDay: verse_of_the_day_viewModel, private val booknum: MutableState<Int>, private val chapernum: MutableState<Int>, private val currentDate: String, private val scope: CoroutineScope, private val versenum: MutableState<Int>, private val open: MutableState<Boolean>, private val pagerStateforlazycolumn: LazyListState) : () -> Unit {
    override fun invoke() {
        utils.sharedHelper.putInt(
            mainActivity,
            utils.booknum_key,
            verseOfTheDay.booknum(verseOfTheDay.maxTimeStamp())
        )
        utils.sharedHelper.putInt(
            mainActivity,
            utils.chapternum,
            verseOfTheDay.chapternum(verseOfTheDay.maxTimeStamp())
        )
        // Because these reads follow the puts above, each state holds what was just stored; moving
        // them earlier would load whatever values were stored before.
        booknum.value =
            utils.sharedHelper.getInt(
                mainActivity,
                utils.booknum_key
            )
        chapernum.value =
            utils.sharedHelper.getInt(
                mainActivity,
                utils.chapternum
            )
        utils.setLibraryChapterNo(chapernum.value)
        utils.sharedHelper.putString(
            mainActivity,
            utils.DAILYVERSE_KEY,
            currentDate
        )
        // The scroll to the verse index runs as a coroutine in scope, so it can complete after the
        // dialog has been closed below.
        scope.launch {
            pagerStateforlazycolumn.scrollToItem(
                verseOfTheDay.versenum(verseOfTheDay.maxTimeStamp()).toInt()
            )
        }
        // versenum takes the same index the list scrolls to, converted to Int.
        versenum.value = verseOfTheDay.versenum(verseOfTheDay.maxTimeStamp()).toInt()
        println("verseindexis ${verseOfTheDay.versenum(verseOfTheDay.maxTimeStamp())}")
        open.value = false
        utils.sharedHelper.putString(
            mainActivity,
            utils.DAILYVERSE_KEY,
            currentDate
        )
    }
}
