/*
 * Builds the dialog body for one quote entry. A ScreenshotBox bound to screenshotState wraps the
 * rendered quote, and a row under it holds a screenshot button, a share button and a dropdown
 * menu. The share button sets expand and selectedIndex, and the dropdown reads expand to decide
 * whether it is open. The screenshot action and the menu content get the same screenshotState as
 * the box. Every piece of mutable state comes from the caller and is only passed through, so
 * writes made here are visible outside this class.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel

import kotlinx.coroutines.CoroutineScope


class TextquotesfavDialogContent(private val screenshotState: ScreenshotState, private val tempArray: SnapshotStateList<utils.Companion.verse>, private val mediaPlayer: MediaPlayer, private val selectedIndex: MutableState<Int>, private val textquoteEditor: Textquotes_viewmodel, private val expand: MutableState<Boolean>, private val index: Int, private val mainActivity: MainActivity, private val alertR: MutableState<Boolean>, private val coroutineScope: CoroutineScope, private val context: Context, private val bitmap: Bitmap?, private val textShareHandle: MutableState<Boolean>, private val buttonClick: MutableState<Boolean>, private val buttonHider: MutableState<Boolean>)
{
    @Composable
    fun Content() {

        Column(modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {


            // Only what is drawn inside this box is tied to screenshotState. The button row below
            // sits outside it.
            ScreenshotBox(modifier = Modifier,
                state = screenshotState) {

                // VerseQuoteContent is constructed and invoked straight away inside the box
                // lambda. It is not remembered, so a new instance is made on each recomposition of
                // this content.
                VerseQuoteContent(
                    tempArray, mediaPlayer, selectedIndex,
                    textquoteEditor
                )()
            }

            // Both IconButtons use weight(1f) and split the weighted width equally. The unweighted
            // menu column is measured at its own size.
            Row(modifier = Modifier
                .padding(7.dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {


                // A fresh SaveScreenshotAction is created on every recomposition. It receives this
                // entry's index and the bitmap, which may be null.
                IconButton(modifier = Modifier.weight(1f), onClick = SaveScreenshotAction(
                    selectedIndex, index, mainActivity,
                    alertR, coroutineScope, context,
                    screenshotState, bitmap), content = { Icon(Icons.Filled.Image, contentDescription = "Screenshot Icon") })


                // Because the lambda is remembered with expand, selectedIndex and index as keys,
                // the same instance is reused until one of those keys changes.
                IconButton(modifier = Modifier.weight(1f), onClick = remember(expand, selectedIndex, index) {
                    {

                        expand.value = true
                        selectedIndex.value = index
                        println("sharevikki"+selectedIndex.value)
                    }
                }, content = { Icon(Icons.Filled.Share, contentDescription = "Expand Menu Icon") })



                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                    // The menu is shown while expand is true, and a dismiss request sets it back
                    // to false. The menu content is invoked with the ColumnScope receiver that
                    // DropdownMenu provides, passed as this.
                    DropdownMenu(expanded = expand.value,   onDismissRequest = remember(expand) { { expand.value = false }}, content = {

                        TextquotesfavAlertMenuContent(
                            textShareHandle, textquoteEditor, mainActivity,
                            buttonClick,
                            buttonHider, coroutineScope, screenshotState
                        )(this)
                    }
                    )
                }
            }


        }

    }
}
