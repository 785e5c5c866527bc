/*
 * Shows the quotes of one text-quote category as a scrollable list under a blue top bar, once a
 * network check has passed and the activity-scoped view model reports its quotes as loaded.
 * textquoteseditorfavorite keeps all screen state in remembered values and passes the same state
 * objects to every list item, so any item that writes to them changes them for the whole screen.
 * textquotesfavDialog shows a card dialog while its alert flag is true and clears that flag on
 * dismiss. ShareText1 offers a string to apps that accept plain text through the system chooser.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.Image.textresponse
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import kotlinx.coroutines.CoroutineScope

private val hashMap = HashMap<Int, View>()
/**
 * index arrives as a String and is parsed twice: once to pick the category from textresponse's
 * data list and once as the pager's starting page. It must parse as an Int and be a valid position
 * in that list. textresponse must be non-null here, or the !! throws.
 */
@Composable
fun textquoteseditorfavorite(
    mainActivity: MainActivity, navController: NavController, index: String
) {


    // One screenshot state for the screen, shared by every item so they all capture through the
    // same state.
    val screenshotState = rememberScreenshotStates()
    // alertr is the flag handed to SimpleAlertDialog. It is also passed to each item, so an item
    // can raise that dialog.
    val alertr = remember {
        mutableStateOf(false)
    }
    SimpleAlertDialog(mainActivity, alertr)
    val buttonclick = remember {
        mutableStateOf(true)
    }

    // Starts at -1, which is outside every list position, until an item writes a real row number.
    val selectedindex = remember {
        mutableStateOf(-1)
    }
    val expand = remember {
        mutableStateOf(false)
    }

    val alert = remember {
        mutableStateOf(false)
    }

    val buttonHider = remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current


    // Starts as null and stays null until an item stores a bitmap in it.
    val bitmapState: MutableState<Bitmap?> = remember {
        mutableStateOf(null)
    }
    // Remembered across recompositions. Items receive it, so it must stay the same list instance
    // while it is refilled below.
    val tempArray = remember {
        mutableStateListOf<utils.Companion.verse>()
    }
    val textsharehandle = remember {
        mutableStateOf(true)
    }
    val coroutineScope = rememberCoroutineScope()
    // Read from the composition local on each recomposition and passed down to the items.
    var clipboardManager: ClipboardManager = LocalClipboardManager.current

    // The view model is scoped to the activity, so the quotes and quotesLoaded survive navigation
    // away from and back to this screen.
    val textquoteditor = ViewModelProvider(mainActivity)[Textquotes_viewmodel::class.java]
    // The quotes of the text-quote category at position index of the quotes screen's list.
    textquoteditor.textquotes(textresponse!!.data[index.toInt()].category_id)
    // Checked only when the screen first composes. After that, only the Retry button re-checks, so
    // a connection that comes back later does not refresh the screen by itself.
    val networkcheck = remember {
        mutableStateOf(checkForInternet(mainActivity))
    }
    val options = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }

    // One click player for the screen, handed to every quote item and released when the screen
    // leaves the composition.
    val mMediaPlayer: MediaPlayer = remember { MediaPlayer.create(mainActivity, R.raw.click2) }
    DisposableEffect(mMediaPlayer) { onDispose { mMediaPlayer.release() } }



    // The pager starts on the page given by the same parsed index that picks the category, e.g.
    // index "3" opens page 3.
    val pagerState = rememberPagerState(index.toInt())

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.LightGray)
    ) {
        // A fixed 70 dp bar painted #4285F4. The Box inside repeats the colour so the whole bar
        // area has the same fill.
        TopAppBar(modifier = Modifier.height(70.dp),
            backgroundColor = Color(
                android.graphics.Color.parseColor("#4285F4")
            )) {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor("#4285F4")
                        )
                    )
            ) {
                // The onClick is whatever NavigateToQuotes(navController) returns. indication =
                // null means a tap shows no ripple.
                Icon(imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.Companion.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource = utils.interactionSource, indication = null, onClick = NavigateToQuotes(navController)),
                    tint = Color.White
                )
                Text(
                    text = "Text Verse",
                    Modifier
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp
                )

            }
        }


        // Offline branch: the no-wifi image, message and Retry button fill the space below the top
        // bar. return@Column then skips the loading and list code for this composition.
        if (!networkcheck.value) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.nowifi),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter)
                    )
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )
                    // Re-runs checkForInternet. A true result changes networkcheck, which
                    // recomposes the screen into the loading or list path.
                    OutlinedButton(
                        onClick = { networkcheck.value = checkForInternet(mainActivity) },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, buttonBlue),
                        content = { Text("Retry Connection", color = buttonBlue) })
                }
            }

            return@Column

        }

        if (!(textquoteditor.quotesLoaded)) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
            // The list is only built once quotesLoaded is true. Until then a centred spinner fills
            // the space below the top bar.
            return@Column
        }


        // Rebuild the verse list from the loaded quotes
        tempArray.clear()

        // tempArray is cleared and refilled from quoteList on every recomposition after
        // loading, so position i always matches quoteList[i]. The last field of each verse is
        // always 0 here. An empty quoteList leaves tempArray empty and the list blank.
        for (i in 0 until textquoteditor.quoteList.size) {
            tempArray.add(
                utils.Companion.verse(
                    textquoteditor.quoteList.get(i).author,

                    textquoteditor.quoteList.get(i).category_id,
                    textquoteditor.quoteList.get(i).quotes_id,
                    textquoteditor.quoteList.get(i).quotes_name,
                    0
                )
            )
        }

        // 10 dp of padding on every side of the list content, so the first and last cards do not
        // touch the bar or the bottom edge.
        val paddingValues = PaddingValues(10.dp)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = paddingValues
        ) {
            // One row per loaded quote. Inside this lambda index is the Int row position, not the
            // screen's String parameter. The value built by TextquotesfavItemContent is invoked
            // with the LazyItemScope and that position.
            items(textquoteditor.quoteList.size) { index ->
                TextquotesfavItemContent(alert,selectedindex,textquoteditor,mainActivity,expand,coroutineScope,tempArray,screenshotState,buttonclick,buttonHider,textsharehandle,mMediaPlayer,alertr,bitmapState,pagerState,clipboardManager)(this, index)
            }
        }


    }
}
/**
 * Draws nothing while alert is false. When true, it shows a full-width white card whose body comes
 * from TextquotesfavDialogContent, built from the same shared state as the list items plus the
 * current Context. index is the Int row position the dialog is for.
 */
@Composable
fun textquotesfavDialog(
    alert:MutableState<Boolean>,
    selectedindex:MutableState<Int>,
    index: Int,
    textquoteditor:Textquotes_viewmodel,
    mainActivity: MainActivity,
    expand:MutableState<Boolean>,
    coroutineScope:CoroutineScope,
    bitmap:Bitmap?,
    tempArray: SnapshotStateList<utils.Companion.verse>,
    screenshotState:ScreenshotState,
    buttonclick:MutableState<Boolean>,
    buttonHider:MutableState<Boolean>,
    textsharehandle:MutableState<Boolean>,
    mMediaPlayer: MediaPlayer,
    alertr:MutableState<Boolean>
) {
    val context = LocalContext.current
    if(alert.value) {
        // Tapping outside the dialog or pressing back sets alert to false. That removes the Dialog
        // on the next recomposition.
        Dialog(onDismissRequest = { alert.value = false }) {
            Card(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                backgroundColor = Color.White
            ) {
                TextquotesfavDialogContent(
                    screenshotState,tempArray,mMediaPlayer,selectedindex,textquoteditor,expand,index,mainActivity,alertr,coroutineScope,context,bitmap,textsharehandle,buttonclick,buttonHider
                ).Content()
            }
        }
    }
}

/**
 * The subject extra is always the fixed text "Your subject", and value goes in as the body text.
 */
fun ShareText1(context: Context, value: String) {

    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        putExtra(Intent.EXTRA_TEXT, value)
    }
    // Wrapping the intent in a chooser makes the user pick a target app each time. The null
    // argument means no activity options are passed.
    ContextCompat.startActivity(context, Intent.createChooser(intent, "ShareWith"), null)

}
