package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Share handler: hides the verse popup, moves the pager to the chosen verse, then opens the share
 * sheet.
 */
class ShareVerseAction(
    private val popUpState: MutableTransitionState<Boolean>,
    private val textClickChecker: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val verseIndex: MutableState<Int>,
    private val shareBottomSheet: ModalBottomSheetState,
) : Function0<Unit> {

    @OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
    override fun invoke() {
        popUpState.targetState = false
        // -1 clears the selected-text marker, the same value RemoveBookmarkAction uses.
        textClickChecker.value = -1

        val shareValue = "ShareValue ${verseContent.value}"
        println(shareValue)

        // The scroll runs in its own coroutine, so the code after it does not wait for the scroll
        // to finish.
        coroutineScope.launch {
            pagerState.scrollToPage(verseIndex.value)
        }
        // Open the share sheet only after the pager scroll has had time to settle
        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    coroutineScope.launch {
                        shareBottomSheet.show()
                    }
                },
                800L,
            )
    }
}
