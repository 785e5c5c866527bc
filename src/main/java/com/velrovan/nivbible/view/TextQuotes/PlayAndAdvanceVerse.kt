/*
 * Starts the media player, marks this verse's index as selected, then replaces that list entry
 * with a rebuilt verse whose background index advances by one. The rebuilt entry copies its text
 * fields from textresponseedit's data at the same index, so both lists must line up position for
 * position.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.velrovan.nivbible.view.utils

class PlayAndAdvanceVerse(
    private val mediaPlayer: MediaPlayer,
    private val selectedindex: MutableState<Int>,
    private val index: Int,
    private val tempArray: SnapshotStateList<utils.Companion.verse>
) : Function0<Unit> {
    override fun invoke() {
        mediaPlayer.start()
        selectedindex.value = index
        println("sharevikki" + selectedindex.value)
        println("checkindex Before index" + tempArray[index].indeximage)
        // Advance to the next background, wrapping around after the last one
        val nextImage = if (tempArray[index].indeximage == utils.verseBackground.size - 1) 0 else tempArray[index].indeximage + 1
        // With four backgrounds, an entry at 3 is rebuilt with 0, and one at 1 with 2.
        tempArray[index] = utils.Companion.verse(
            author = textresponseedit!!.data.get(index).author,
            category_id = textresponseedit!!.data.get(index).category_id,
            quotes_id = textresponseedit!!.data.get(index).quotes_id,
            quotes_name = textresponseedit!!.data.get(index).quotes_name,
            indeximage = nextImage
        )
        println("checkindex After index" + tempArray[index].indeximage)
    }
}
