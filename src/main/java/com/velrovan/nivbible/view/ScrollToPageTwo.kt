/*
 * Suspends the caller while the pager animates to zero-based page 2.
 */
package com.velrovan.nivbible.view

import com.google.accompanist.pager.PagerState

//Scroll to pageNo 2
suspend fun scrollToPageTwo(pagerState: PagerState) {


    pagerState.animateScrollToPage(2)

}
