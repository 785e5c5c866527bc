/*
 * Handles a tap on a text quote card: it plays the sound, marks this index as selected and moves
 * the card to its next background. The list entry is replaced rather than changed in place, so the
 * snapshot list reports the change.
 */
package com.velrovan.nivbible.view.image

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.view.utils

internal class TextQuoteNextBackgroundAction(
    private val mMediaPlayer: MediaPlayer,
    private val selectedindex: MutableState<Int>,
    private val index: Int,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val getalldata: List<textfavourite>
) : () -> Unit {

    override fun invoke() {
        mMediaPlayer.start()
        selectedindex.value = index
        println("sharejordan" + selectedindex.value)
        println("checkindex Before index" + tempArray[index].indeximage)
        // Advance to the next background, wrapping back to the first after the last one
        val updatedIndex = if (tempArray[index].indeximage == utils.verseBackground.size - 1) 0 else tempArray[index].indeximage + 1
        // With three backgrounds, indeximage 2 becomes 0 and 1 becomes 2. The other fields are
        // rebuilt from getalldata at the same index.
        tempArray[index] = utils.Companion.verse(getalldata[index].author, "", getalldata[index].text_id, getalldata[index].text, updatedIndex)
        println("checkindex After index" + tempArray[index].indeximage)
    }
}
