/*
 * Click handler that sets, changes or clears a verse's highlight color through
 * verseColorSaver_viewModel. The verse is keyed by the book, chapter and verse numbers read from
 * the states at tap time. Each insert or update is stamped with the current time in milliseconds,
 * and afterwards the stored color is copied into ticksetter for the check mark.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import java.util.Calendar

class ToggleVerseColor(
    private val verseColorViewModel: verseColorSaver_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val index: Int,
    private val ticksetter: MutableState<String>
) : () -> Unit {

    // Picking the verse's current color again removes it; any other color replaces or adds it.
    override fun invoke() {
        // check decides between editing an existing entry and inserting a new one.
        if (verseColorViewModel.check(booknum.value, chapernum.value, verseIndex.value)) {
            if (verseColorViewModel.getColor(
                    booknum.value,
                    chapernum.value,
                    verseIndex.value
                ) == utils.color_popup[index]
            ) verseColorViewModel.deleteColor(booknum.value, chapernum.value, verseIndex.value)
            else verseColorViewModel.updateColor(
                booknum.value,
                chapernum.value,
                verseIndex.value,
                utils.color_popup[index], Calendar.getInstance().timeInMillis
            )
        } else {
            // A new versecolorSaver gets 0 as its first field, followed by book, chapter, verse,
            // color and timestamp.
            verseColorViewModel.insertAllColor(
                versecolorSaver(
                    0,
                    booknum.value,
                    chapernum.value,
                    verseIndex.value,
                    utils.color_popup[index], Calendar.getInstance().timeInMillis
                )
            )
        }
        // ticksetter takes the value getColor returns after the write rather than the tapped
        // color, so after a delete it holds whatever getColor gives for an uncolored verse.
        ticksetter.value = verseColorViewModel.getColor(booknum.value, chapernum.value, verseIndex.value)
    }
}
