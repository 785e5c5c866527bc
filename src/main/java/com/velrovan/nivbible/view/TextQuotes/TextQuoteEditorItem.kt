/*
 * Builds one editable text-quote entry in a lazy list for a given index as three stacked pieces: a
 * verse card, a call to alert, and an action-row card. The class holds shared Compose state, a
 * media player, a view model and platform services, and passes them to those pieces. Every item
 * rendered by one instance therefore reads and writes the same state objects.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * All constructor values are stored as given and shared by every index this instance renders, so
 * state such as selectedIndex is not kept per item.
 */
class TextQuoteEditorItem(
    private val alert: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
    private val mainActivity: MainActivity,
    private val expand: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val screenshotState: ScreenshotState,
    private val buttonClick: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val textShareHandle: MutableState<Boolean>,
    private val mMediaPlayer: MediaPlayer,
    private val alertR: MutableState<Boolean>,
    private val hider: MutableState<Boolean>,
    private val bitmapState: MutableState<Bitmap?>,
    private val deleteChecker: MutableState<Boolean>,
    private val favouriteViewModel: textFavouriteviewmodel,
    private val context: Context,
    private val clipboardManager: ClipboardManager

    ) {

    /**
     * As a member extension on LazyItemScope, this can only be called where both this object and a
     * LazyItemScope receiver are in scope, such as inside a lazy list item lambda.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {

        // Verse Item
        Card(
            modifier = Modifier
                .height(utils.heightfortextquotes.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 0.dp),
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            content = { textQuoteEditorCard(index, tempArray, selectedIndex, mMediaPlayer) },

            )

        // bitmapState.value is read here during composition, so alert gets the current bitmap on
        // this pass, and a new value assigned to bitmapState recomposes this item.
        alert(
            alert,
            selectedIndex,
            index,
            textresponseedit,
            mainActivity,
            expand,
            coroutineScope,
            bitmapState.value,
            tempArray,
            screenshotState,
            buttonClick,
            buttonHider,
            textShareHandle,
            mMediaPlayer,
            alertR,
            hider
        )

        // Top padding is 0 to match the first card's bottom padding of 0, and the corner shapes
        // are complementary, so only the outer corners of the pair are rounded. A new row-content
        // object is built and invoked on each composition.
        Card(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()

                .padding(start = 10.dp, end = 10.dp, top = 0.dp, bottom = 0.dp),
            shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp),
            content = {
                TextquoteseditorRowContent(
                    deleteChecker,
                    favouriteViewModel,
                    index,
                    context,
                    clipboardManager,
                    mainActivity,
                    alert
                )()
            },

            )
    }


}
