/*
 * Fills a lazy list with one ColorItem swatch per entry of utils.color_popup and hands every
 * swatch the same view model, verse states and selection state. Because it is a (LazyListScope) ->
 * Unit, an instance can be passed straight in as a LazyRow content lambda.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

class ColorItems(
    private val vercolorChanger1: verseColorSaver_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val ticksetter: MutableState<String>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) = with(lazyRow) {
        // index runs from 0 to size - 1, matching palette positions.
        items(utils.color_popup.size) { index: Int ->
            ColorItem(
                vercolorChanger1,
                booknum,
                chapernum,
                verseIndex,
                ticksetter
            ).invoke(this, index)
        }
    }
}
