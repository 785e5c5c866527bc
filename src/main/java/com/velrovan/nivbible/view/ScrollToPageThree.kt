/*
 * Suspends the caller while the pager animates to zero-based page 3.
 */
package com.velrovan.nivbible.view

import com.google.accompanist.pager.PagerState

//Scroll to pageNo 3
suspend fun scrollToPageThree(pagerState: PagerState) {

    pagerState.animateScrollToPage(3)

}
