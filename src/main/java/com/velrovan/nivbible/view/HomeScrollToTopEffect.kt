/*
 * Suspending helper that jumps the lazy list to item 0 at offset 0, with no animation.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.lazy.LazyListState

class HomeScrollToTopEffect(private val pagerStateforlazycolumn: LazyListState) {
    suspend operator fun invoke(){
        pagerStateforlazycolumn.scrollToItem(0,0)
    }
}
