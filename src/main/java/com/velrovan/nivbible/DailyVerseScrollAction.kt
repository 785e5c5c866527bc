/*
 * Scrolls a lazy list to the view model's verse index for its latest timestamp; being suspend, it
 * must run in a coroutine.
 */
package com.velrovan.nivbible

import androidx.compose.foundation.lazy.LazyListState
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel

class DailyVerseScrollAction(private val state: LazyListState, private val verseOfTheDay: verse_of_the_day_viewModel){
    suspend operator fun invoke() {
        state.scrollToItem(verseOfTheDay.versenum(verseOfTheDay.maxTimeStamp()).toInt())
    }
}
