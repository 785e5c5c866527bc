/*
 * Handles the confirm action of the daily verse dialog: it looks up book, chapter and verse for
 * the view model's latest timestamp, saves book and chapter to shared preferences, loads them back
 * into the screen's Compose states, scrolls the verse list and closes the dialog. The preference
 * writes must come before the reads, because the states take their values from storage, not from
 * the view model.
 */
package com.velrovan.nivbible

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DailyVerseAlertConfirm(private val mainActivity: MainActivity, private val verseOfTheDay: verse_of_the_day_viewModel, private val booknum: MutableState<Int>, private val chapernum: MutableState<Int>, private val currentDate: String, private val scope: CoroutineScope, private val versenum: MutableState<Int>, private val open: MutableState<Boolean>, private val pagerStateforlazycolumn: LazyListState) : () -> Unit {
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
        // scrollToItem suspends, so it runs in a coroutine on scope and may finish after invoke
        // returns and the dialog has closed.
        scope.launch {
            pagerStateforlazycolumn.scrollToItem(
                verseOfTheDay.versenum(verseOfTheDay.maxTimeStamp()).toInt()
            )
        }
        // The same verse number is both the list index scrolled to and the selected verse.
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
