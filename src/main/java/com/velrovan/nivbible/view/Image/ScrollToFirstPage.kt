/*
 * Suspends while the pager animates back to page index 0.
 */
package com.velrovan.nivbible.view.Image

import com.google.accompanist.pager.PagerState

suspend fun scrollToFirstPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}
