/*
 * Builds the body of a quote dialog: a card showing one quote on its background image, and below
 * it a row of controls for taking a screenshot and for sharing. AlertContent gets every state
 * holder it reads or writes from its caller, so the dialog and the surrounding screen share them.
 * The card sits inside ScreenshotBox with screenshotState, and the screenshot and share-image
 * actions get that same screenshotState. Tapping the card replaces its verse entry in tempArray
 * with the next background, which recomposes the card.
 */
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

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.R

/**
 * Holds no state of its own; each MutableState parameter belongs to the caller, so writes made
 * here or elsewhere recompose whatever reads them.
 */
class AlertContent(
    private val screenshotState: ScreenshotState,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val buttonHider: MutableState<Boolean>,
    private val alert: MutableState<Boolean>,
    private val hider: MutableState<Boolean>,
    private val mediaPlayer: MediaPlayer,
    private val selectedIndex: MutableState<Int>,
    private val expand: MutableState<Boolean>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val alertr: MutableState<Boolean>,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val textsharehandle: MutableState<Boolean>,
    private val buttonclick: MutableState<Boolean>,
    private val shareTextAction: () -> Unit
) {

    /**
     * Declared as operator invoke, so an instance is called like a composable function, e.g.
     * AlertContent(...)(), and only from composable code.
     */
    @Composable
    operator fun invoke() {
            Column(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally, // To center the content inside the column
            ) {
                // Only the card inside ScreenshotBox is tied to screenshotState; the button row
                // below lies outside it.
                ScreenshotBox(
                    modifier = Modifier,
                    screenshotState = screenshotState,
                ) {

                    alertVerseContent(tempArray, hider, mediaPlayer, selectedIndex)
                }




               // Both icon buttons take weight 1f, so they split the width left over equally,
               // while the dropdown's Column keeps only its own size.
               Row(
                   modifier = Modifier
                       .padding(7.dp)
                       .fillMaxWidth(),
                   horizontalArrangement = Arrangement.SpaceEvenly,
                   verticalAlignment = Alignment.Top
               ){

                   // Screenshot Icon on the left

                   IconButton(
                       onClick = ScreenshotPermissionAction(selectedIndex, index, mainActivity, alertr, buttonHider, hider, context, coroutineScope, screenshotState),
                       modifier = Modifier.weight(1f)
                   ) {
                       Icon(
                           imageVector = Icons.Filled.Image,
                           contentDescription = "Screenshot Icon"
                       )
                   }

                   // Expand Menu Icon
                   IconButton(
                       onClick = ExpandAction(expand, selectedIndex, index),
                       modifier = Modifier.weight(1f)
                   ) {
                       Icon(
                           imageVector = Icons.Filled.Share,
                           contentDescription = "Expand Menu Icon"
                       )
                   }

                   // The onClick objects above and below are built anew on each recomposition from
                   // the current state holders; the menu shows while expand.value is true, and
                   // dismissing it runs CollapseAction on that same expand state.
                   Column(
                       modifier = Modifier,
                       horizontalAlignment = Alignment.CenterHorizontally
                   ){


                       // Menu for share options
                       DropdownMenu(
                           expanded =  expand.value,
                           onDismissRequest = CollapseAction(expand),
                           modifier = Modifier.align(Alignment.CenterHorizontally) // To center align the entire menu
                       ) {
                           // Runs the caller's shareTextAction as given, and is clickable only
                           // while textsharehandle.value is true.
                           DropdownMenuItem(onClick = shareTextAction, enabled = textsharehandle.value) { Text("Share Text") }
                           // Enabled by buttonclick.value, and that same buttonclick state goes to
                           // its action along with buttonHider and screenshotState.
                           DropdownMenuItem(
                               onClick = ShareScreenshotAction(buttonclick, buttonHider, coroutineScope, screenshotState, mainActivity),
                               enabled = buttonclick.value
                           ) { Text("Share Image") }
                       }
                   }
               }

            }

    }
}

/**
 * The quote the dialog was opened for (selectedIndex) on its background; a tap plays the click and
 * moves it to the next background of utils.verseBackground. While hider is set (a save is being
 * captured) the app's mark is drawn on it.
 */
@Composable
private fun alertVerseContent(
    tempArray: SnapshotStateList<utils.Companion.verse>,
    hider: MutableState<Boolean>,
    mediaPlayer: MediaPlayer,
    selectedIndexState: MutableState<Int>
) {
    // Read once per composition; the tap handler uses this snapshot, so each tap advances from the
    // image index shown at that moment.
    val quote = tempArray[selectedIndex]
    Box(modifier = Modifier.fillMaxWidth().height(utils.heightfortextquotes.dp), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(utils.verseBackground[quote.indeximage]),
            contentDescription = "",
            modifier = Modifier.matchParentSize().clickable {
                mediaPlayer.start()
                selectedIndexState.value = selectedIndex
                // Assigning a new element to the SnapshotStateList, rather than mutating it,
                // triggers recomposition; copy keeps every other field, and the modulo wraps the
                // index: with 5 backgrounds, 3 goes to 4 and 4 goes to 0.
                tempArray[selectedIndex] = quote.copy(indeximage = (quote.indeximage + 1) % utils.verseBackground.size)
            },
            contentScale = ContentScale.FillBounds
        )
        // Quote and author are right-aligned inside a 30 dp inset, in bold white at
        // utils.textcontent sp.
        Column(horizontalAlignment = Alignment.End, modifier = Modifier.padding(30.dp)) {
            Text(
                text = quote.quotes_name, color = Color.White, fontSize = utils.textcontent.sp,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
            )
            Text(text = "- " + quote.author, color = Color.White, fontSize = utils.textcontent.sp, fontWeight = FontWeight.Bold)
        }
        // The mark is composed only while hider.value is true, so a capture includes it only if
        // hider is set while the capture runs.
        if (hider.value) {
            Image(
                painterResource(R.drawable.playstoreicon), "",
                Modifier.size(60.dp).align(Alignment.BottomEnd).padding(end = 10.dp, bottom = 10.dp), alpha = 0.7f
            )
        }
    }
}
