/*
 * Acts as a no-argument click callback that moves one quote entry to its next background. When
 * invoked, it plays the sound, marks the entry as selected and swaps the list element for a copy
 * that carries the next background index.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel


class TextquotesfavCycleImage( private val mediaPlayer: MediaPlayer, private val selectedIndex: MutableState<Int>, private val index: Int, private val tempArray:  SnapshotStateList<utils.Companion.verse>, private val textquoteEditor:  Textquotes_viewmodel): () -> Unit
{
    override fun invoke() {
        mediaPlayer.start()
        selectedIndex.value = index

        println("sharevikki"+selectedIndex.value)

        println("checkindex Before index" + tempArray[index].indeximage)

        // Assumed to be within 0 until utils.verseBackground.size; index must be valid for both
        // tempArray and quoteList.
        val currentIndex=  tempArray[index].indeximage

        // wrap around to the first background after the last one
        val newIndex = if (currentIndex == utils.verseBackground.size - 1) 0 else (currentIndex +1)
        // The element is replaced rather than edited in place, so the SnapshotStateList records a
        // change for observers. The text fields are read from quoteList at the same index, so the
        // two lists must stay aligned. With three backgrounds, an indeximage of 1 becomes 2 and an
        // indeximage of 2 becomes 0.
        tempArray[index] = utils.Companion.verse(textquoteEditor.quoteList[index].author,
            textquoteEditor.quoteList[index].category_id,
            textquoteEditor.quoteList[index].quotes_id,
            textquoteEditor.quoteList[index].quotes_name, newIndex )

        println("checkindex After index" + tempArray[index].indeximage)
    }
}
