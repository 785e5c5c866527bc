/*
 * Saves page index 1 under FAV_POS through sharedHelper, then animates the pager to the value read
 * back from that key.
 */
package com.velrovan.nivbible.view.image

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils.Companion.FAV_POS
import com.velrovan.nivbible.view.utils.Companion.sharedHelper

@OptIn(ExperimentalPagerApi::class)
suspend fun scrollToFavouriteTextQuotes(mainActivity: MainActivity, pagerState: PagerState) {
    sharedHelper.putInt(mainActivity, FAV_POS, 1)
    // The call suspends until the animation ends, so it must run inside a coroutine.
    pagerState.animateScrollToPage(sharedHelper.getInt(mainActivity, FAV_POS))
}
