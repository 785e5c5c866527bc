package com.velrovan.nivbible

import androidx.compose.foundation.lazy.LazyListState
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel

/**
 * Tablet counterpart of DailyVerseScrollAction: jumps to the daily verse index from the latest timestamp.
 */
class DailyVerseScrollActionForTablet(private val state: LazyListState, private val verseOfTheDay: verse_of_the_day_viewModel){
    /**
     * Suspends until the jump is done; the verse number is used directly as the list item index.
     */
    suspend operator fun invoke() {
        state.scrollToItem(verseOfTheDay.versenum(verseOfTheDay.maxTimeStamp()).toInt())
    }
}
