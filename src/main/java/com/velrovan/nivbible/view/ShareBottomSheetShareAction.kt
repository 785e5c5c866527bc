/*
 * Builds a share text from the current verse and its reference and passes it to ShareText, keeping
 * textShareHandle false for one second around the share.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

internal class ShareBottomSheetShareAction(private var textShareHandle: MutableState<Boolean>, private var verseViewModel: verse_viewModel, private var bookNum: MutableState<Int>, private var chapterNum: MutableState<Int>, private var pagerState: PagerState, private var bibleViewModel: BibleViewModel, private var mainActivity: MainActivity) :
    () -> Unit {
    override fun invoke() {
        textShareHandle.value = false
        // The verse index is the pager's current page; chapter and verse are zero-based here, so
        // chapterNum 2 and page 4 end the text with " 3 : 5" after the book name.
        val verse = verseViewModel.getverse(
            bookNum.value,
            chapterNum.value,
            pagerState.currentPage
        ) + " \n " +bibleViewModel.getBookname(bookNum.value) + " " +
                (chapterNum.value + 1) + " : " + (pagerState.currentPage + 1)
        ShareText(mainActivity, verse)
        Handler(Looper.getMainLooper()).postDelayed({
            textShareHandle.value = true
        }, 1000)
    }
}
