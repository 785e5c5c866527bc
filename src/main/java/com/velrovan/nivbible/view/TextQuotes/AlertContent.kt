package com.velrovan.nivbible.view.TextQuotes

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.utils

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

class AlertContent(
    private val screenshotState: ScreenshotState,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val buttonHider: MutableState<Boolean>,
    private val alert: MutableState<Boolean>,
    private val dirty: Int,
    private val hider: MutableState<Boolean>,
    private val mediaPlayer: MediaPlayer,
    private val selectedIndex: MutableState<Int>,
    private val expand: MutableState<Boolean>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val alertr: MutableState<Boolean>,
    private val context: Ref.ObjectRef<Context>,
    private val coroutineScope: CoroutineScope,
    private val textsharehandle: MutableState<Boolean>,
    private val dirty1: Int,
    private val buttonclick: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
            Column(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally, // To center the content inside the column
            ) {
                // Only what is drawn inside this box is captured by screenshotState, so the icon
                // row below stays out of the shared image.
                ScreenshotBox(
                    modifier = Modifier,
                    screenshotState = screenshotState,
                ) {

                    // Shows the selected verse and its background; everything from alert through
                    // selectedIndex feeds that view, while the row below only acts on it.
                    alertVerseContent(tempArray, buttonHider, alert, dirty, hider, mediaPlayer, selectedIndex)
                }




               Row(
                   modifier = Modifier
                       .padding(7.dp)
                       .fillMaxWidth(),
                   horizontalArrangement = Arrangement.SpaceEvenly,
                   verticalAlignment = Alignment.Top
               ){

                   // Screenshot Icon on the left

                   IconButton(
                       onClick = { alertIconClick(selectedIndex, index, mainActivity, alertr, buttonHider, hider, context, coroutineScope, screenshotState) },
                       modifier = Modifier.weight(1f)
                   ) {
                       Icon(
                           imageVector = Icons.Filled.Image,
                           contentDescription = "Screenshot Icon"
                       )
                   }

                   // Expand Menu Icon
                   IconButton(
                       onClick = { alertExpandClick(expand, selectedIndex, index) },
                       modifier = Modifier.weight(1f)
                   ) {
                       Icon(
                           imageVector = Icons.Filled.Share,
                           contentDescription = "Expand Menu Icon"
                       )
                   }

                   // The menu sits in its own column so it anchors under this spot in the row
                   // instead of taking a weighted share of the width.
                   Column(
                       modifier = Modifier,
                       horizontalAlignment = Alignment.CenterHorizontally
                   ){


                       // Menu for share options
                       DropdownMenu(
                           expanded =  expand.value,
                           onDismissRequest = { alertDismiss(expand) },
                           modifier = Modifier.align(Alignment.CenterHorizontally) // To center align the entire menu
                       ) {
                           // Receives the same screenshotState as the box above, so image sharing
                           // from the menu uses the captured verse area.
                           alertMenuContent(
                               textshareHandle = textsharehandle,
                               mainActivity,
                               dirty1 = dirty1,
                               dirty,
                               buttonclick,
                               buttonHider,
                               hider,
                               coroutineScope,
                               screenshotState
                           )
                       }
                   }
               }

            }

    }
}
