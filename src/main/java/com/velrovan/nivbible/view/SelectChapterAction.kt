/*
 * Handles the user picking a chapter from the book-names sheet by resetting reading state, storing
 * the chosen book and chapter in shared preferences, reloading the first verse text and closing
 * the sheet. Each preference is written and then read back, so the MutableState values mirror what
 * was stored. Hiding the sheet and scrolling to the top run as separate coroutines launched on
 * scope, so invoke returns without waiting for either.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class SelectChapterAction(private val booknames: ModalBottomSheetState,
                        private val readyToDraw: MutableState<Boolean>,
                        private val fontSizeValue: MutableState<Float>,
                        private val fontSizeRange: FontSizeRange,
                        private val mainActivity: MainActivity,
                        private val tts_currentverse: MutableState<Int>,
                        private val counter: MutableState<Boolean>,
                        private val verseindex: MutableState<Int>,
                        private val index: Int,
                        private val chapernum: MutableState<Int>,
                        private val tempbooknumber: MutableState<Int>,
                        private val booknum: MutableState<Int>,
                        private val text: MutableState<AnnotatedString>,
                        private val verModel: verse_viewModel,
                        private val state: MutableState<Boolean>,
                        private val scope:CoroutineScope,
                        private val versechecker: MutableState<Boolean>,
                        private val verse: verse_viewModel,
                        private val pagerStateforlazycolumn: LazyListState
) {
    operator fun invoke(){
        /**if bottomsheet is visible then reset the
         * font size to its maximum value*/
        if (booknames.isVisible) {
            // Both resets happen only if the sheet was visible when invoke began.
            readyToDraw.value = false
            fontSizeValue.value = fontSizeRange.max.value
        }

        /**Setting the tts current verse as 0 and reading it back*/
        utils.sharedHelper.putInt(mainActivity,utils.tts_currentverse,0)
        tts_currentverse.value =
            utils.sharedHelper.getInt(mainActivity,utils.tts_currentverse)

        /**Resetting the verse index to the first verse*/
        counter.value= false
        verseindex.value = 0

        /**Sending the user chapter selection to shared preferences*/
        utils.sharedHelper.putInt(mainActivity,utils.chapternum,index)
        // index is fixed for this instance, so each chapter entry needs its own
        // SelectChapterAction; choosing chapter 3 stores 3 here.
        chapernum.value =
            utils.sharedHelper.getInt(mainActivity,utils.chapternum)

        /**Sending the user book selection to shared preferences*/
        utils.sharedHelper.putInt(mainActivity,utils.booknum_key,tempbooknumber.value)
        booknum.value =
            utils.sharedHelper.getInt(mainActivity,utils.booknum_key)
        // Loads verse 0 of the newly stored book and chapter, which matches resetting verseindex
        // to 0 above.
        text.value = AnnotatedString(
            verModel.getverse(booknum.value,chapernum.value,0)
        )

        println("booknumber "+booknum.value)
        /**Closing the bottomsheet*/
        state.value = false
        // launch returns at once, so the verse check and scroll below run before the sheet
        // finishes hiding.
        scope.launch { HideBookNamesSheetEffect(booknames)() }
        /**Checking the verse for the selected book and chapter*/
        versechecker.value = verse.checkverse(booknum.value,
            chapernum.value)
        // This runs in its own coroutine, separate from the hide, so both can proceed concurrently
        // on scope.
        scope.launch {  HomeScrollToTopEffect(pagerStateforlazycolumn)() }
    }
}
