/*
 * Suspends while the pager animates to page index 1.
 */
package com.velrovan.nivbible.view.Image

import com.google.accompanist.pager.PagerState

suspend fun scrollToSecondPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
