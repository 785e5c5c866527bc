/*
 * Hides the current sheet, suspending until it is hidden, then schedules the second sheet to show
 * 500 ms later and animates the pager to page 0.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
suspend fun openOldTestamentBooks(
    modalBottomSheetState: ModalBottomSheetState,
    pagerState: com.google.accompanist.pager.PagerState,
    scope: CoroutineScope,
    booknames: ModalBottomSheetState
) {
    modalBottomSheetState.hide()
    // Not awaited, so the pager scroll below starts before this delayed show runs.
    Handler(Looper.getMainLooper()).postDelayed(  {
        scope.launch {booknames.show()
        }}, 500)
    pagerState.animateScrollToPage(0)
}
