/*
 * Click handler for a quote card that plays the click sound, marks the card as selected and moves
 * it to the next background image, going back to the first after the last. Because it implements
 * Function0<Unit>, an instance can be passed directly as an onClick.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.velrovan.nivbible.view.utils


class OnCardSelect (
    private val mediaPlayer: MediaPlayer,
    private val selectedIndex: MutableState<Int>,
    private val index: Int,
    private val tempArray: SnapshotStateList<utils.Companion.verse>
): Function0<Unit> {
    override fun invoke() {
        mediaPlayer.start()
        selectedIndex.value = index
        println("sharealex" + selectedIndex.value)

        println("checkindex Before index" + tempArray[index].indeximage)

        // With 5 backgrounds, indeximage 4 (the last) becomes 0, and 2 becomes 3.
        val newIndexImage  = if (tempArray[index].indeximage == utils.verseBackground.size - 1) {
            0
        } else {
            tempArray[index].indeximage + 1
        }

    // The entry is rebuilt from textresponseedit's data at the same index, so its text fields come
    // from that source; !! throws NullPointerException if textresponseedit is null.
    tempArray[index] = utils.Companion.verse(
        textresponseedit!!.data[index].author,
        textresponseedit!!.data[index].category_id,
        textresponseedit!!.data[index].quotes_id,
        textresponseedit!!.data[index].quotes_name,
        newIndexImage // Correctly assign the new imageIndex here
    )

        println("checkindex After index" + tempArray[index].indeximage)
    }

}
