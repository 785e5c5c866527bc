package com.velrovan.nivbible.view.TextQuotes

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel

/**
 * Click handler that plays a sound and moves the current quote to the next background image. It
 * holds its state by reference, so the changes it makes show up in the composable that created it.
 */
class AdvanceVerseBackground(
    private val mMediaPlayer: MediaPlayer,
    private val selectedIndexState: MutableState<Int>,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val textquoteditor: Textquotes_viewmodel
) : () -> Unit {
    override fun invoke() {
        mMediaPlayer.start()
        // Writes the index back into the shared state before the element is replaced.
        // selectedIndex is resolved outside this class, so tempArray and quoteList must each
        // have an entry at that position.
        selectedIndexState.value = selectedIndex
        // Switch to the next background image, wrapping back to the first one
        tempArray[selectedIndex] = utils.Companion.verse(
            textquoteditor.quoteList[selectedIndex].author,
            textquoteditor.quoteList[selectedIndex].category_id,
            textquoteditor.quoteList[selectedIndex].quotes_id,
            textquoteditor.quoteList[selectedIndex].quotes_name,
            if (tempArray[selectedIndex].indeximage == utils.verseBackground.size - 1) 0 else tempArray[selectedIndex].indeximage + 1
        )
    }
}
