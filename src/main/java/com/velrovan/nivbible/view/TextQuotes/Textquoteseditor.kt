/*
 * Shows one category's quotes. On first composition it asks QuotesViewModel for that category
 * through a Retrofit call and stores the answer in the file-level textresponseedit. It then flips
 * remembered state so the body moves from a spinner, or a no-connection panel, to a list of quote
 * cards. textQuoteEditorCard reads each card's words from textresponseedit and its background from
 * the shared tempArray, so both must hold the same quotes in the same order. The alert composable
 * wraps the share dialog, ShareText hands plain text to the system chooser, and
 * saveQuoteImageToGallery writes a bitmap into the device's Pictures collection.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.core.content.ContextCompat
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.SimpleAlertDialogContent
import com.velrovan.nivbible.R
import com.velrovan.nivbible.modell.TextEdit.Textedit
import com.velrovan.nivbible.ui.theme.darkBlue
import com.velrovan.nivbible.view.loadinDialog
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import com.velrovan.nivbible.viewmodel.QuotesViewModel
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.HashMap

const val REQUEST_CODE = 100




/**
 * Positions map to views here, and getImageView reads them back; the map is private to this file
 * and lives as long as the process does.
 */
private val hashMap = HashMap<Int,View>()
/**
 * Holds the latest quotes response for the whole process, not per screen: each successful answer
 * replaces it, and textQuoteEditorCard reads it with !!, so it must be set before any card
 * composes.
 */
var textresponseedit: Textedit? = null

/**
 * A plain var rather than Compose state, so changing it never causes a recomposition by itself;
 * the request only goes out when something else recomposes the screen.
 */
var quotesRequested = false
var selectedIndex = 0 // Store the selected index


/**
 * Entry screen for one category. index arrives as a string and is parsed with toInt, so a
 * non-numeric value throws NumberFormatException while composing. It also picks the pager page
 * whose favourite state is read later, so once the response arrives it must lie inside the data
 * list.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class,
    ExperimentalMaterialApi::class, ExperimentalPagerApi::class,
    ExperimentalFoundationApi::class
)
@Composable
fun textquoteseditor(mainActivity: MainActivity, navController: NavController, Textcategory_id:String,category_name:String,index:String) {
    val screenshotState: ScreenshotState = rememberScreenshotStates()
    var openDialog = remember {mutableStateOf(false)}
    SimpleAlertDialog(mainActivity, openDialog)
    var buttonclick = remember {mutableStateOf(true)}
    var selectedindex = remember { mutableStateOf(-1) }
    var expand = remember { mutableStateOf(false) }
    val pagerState = rememberPagerState(initialPage = index.toInt())
    var alert = remember { mutableStateOf(false)}
    var hider = remember { mutableStateOf(false) }
    val context = LocalContext.current
    var buttonHider = remember { mutableStateOf(true) }
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val tempArray = remember{ mutableStateListOf<utils.Companion.verse>()}
    var responseArrived by remember { mutableStateOf(false)}
    var textsharehandle = remember { mutableStateOf(true) }
    var manager = LocalClipboardManager.current
    var networkStatus by remember { mutableStateOf(checkForInternet(mainActivity))}
    // With the activity as owner, ViewModelProvider hands back the same textFavouriteviewmodel on
    // every composition and to any other screen of that activity, so favourite checks here share
    // that one instance.
    val FavouriteRepository = ViewModelProvider(mainActivity).get(textFavouriteviewmodel::class.java)
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    // Dark mode wins over any stored theme. Otherwise a stored theme string is parsed as the bar
    // colour, and an empty or missing one falls back to the built-in hex. parseColor throws
    // IllegalArgumentException on a string it cannot read, so a stored theme must be a valid
    // colour string.
    val color: Int
    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        color= android.graphics.Color.parseColor("#000000")
    } else {
        if(utils.sharedHelper.getString(mainActivity,utils.theme).isNullOrEmpty()) {
            color= android.graphics.Color.parseColor("#3e54af")
        } else {
            color = android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity,utils.theme))
        }
    }
    // One click player for the screen, released when the screen leaves the composition.
    var mMediaPlayer = remember { MediaPlayer.create(mainActivity, R.raw.click2) }
    DisposableEffect(mMediaPlayer) { onDispose { mMediaPlayer.release() } }
    // The quotesRequested flag is file-level, so the request runs once while the screen is shown, not once per
    // composition; leaving the screen or Try Again clears it, so the request is sent again.
    DisposableEffect(Unit) { onDispose { quotesRequested = false } }
    if(!quotesRequested) {
        quotesRequested = true
        // textQuotes returns a Retrofit Call. enqueue sends it off the main thread and returns at
        // once, so composition carries on and shows the spinner until one of the callbacks changes
        // state.
        var newvm = ViewModelProvider(mainActivity).get(QuotesViewModel::class.java)
        try {
            newvm.textQuotes(Textcategory_id).enqueue(object : Callback<Textedit> {
                // On Android, Retrofit delivers both callbacks on the main thread, which is why
                // remembered Compose state can be written directly inside them.
                override fun onResponse(call: Call<Textedit>, response: Response<Textedit>) {
                    try {
                        if(response.isSuccessful) {
                            // The body can be null on a successful response; the list below is
                            // drawn only for a body whose result is "1", but any answer ends the
                            // spinner.
                            textresponseedit = response.body()
                            println("mageresponse"+textresponseedit?.data)
                            println("e_whatcan i do"+textresponseedit?.result)
                            // Writing responseArrived, a remembered state, is what recomposes the
                            // screen into the list branch; setting textresponseedit alone would
                            // not, because it is a plain var.
                            responseArrived = true
                            loadinDialog.value = false
                        }
                        else
                        {
                            // A non-success status code only logs here. responseArrived stays
                            // false and loadinDialog is left untouched, so the spinner keeps
                            // showing.
                            println("Imageresponse fault")
                        }
                    } catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Retrofit calls this for network errors and for failures while turning the
                // response into a Textedit, so every such case ends in the connection panel rather
                // than the spinner.
                override fun onFailure(call: Call<Textedit>, t: Throwable) {
                    try {
                        println("OnResponse Failure " + t.message)
                        // No answer: the screen shows the connection message, whose Try Again
                        // asks once more.
                        networkStatus = false
                        loadinDialog.value = false
                    } catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
        } catch (e: SocketException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // The body below the top bar picks one of three states in order: no network, waiting for the
    // answer, then the list.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.LightGray), verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start){
        TopAppBar(
            modifier = Modifier
                .height(70.dp),
            backgroundColor = Color(color),
        ) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(color = Color(color)), contentAlignment = Alignment.TopStart){
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource =  utils.interactionSource , indication = null)
                        {
                            // The utils flags are cleared before popping, so they are already
                            // false when the previous destination composes again.
                            utils.im = false
                            utils.textqu = false
                            navController.popBackStack()
                        },
                    tint = Color.White
                )
                Text(text = category_name, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = utils.fontsizefortoppar.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Network status is read once when first remembered, cleared by a failed request and only
        // refreshed by the Try Again button, not by connectivity changes.
        if(!networkStatus)
        {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp), contentAlignment = Alignment.TopStart) {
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
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center), textAlign = TextAlign.Center
                    )
                    // Tapping re-reads connectivity and clears quotesRequested. The request itself
                    // goes out on the next composition, which this networkStatus write triggers
                    // only when the value changes. Going from offline to online recomposes, shows
                    // the spinner and sends the request; a check that is still offline writes
                    // false over false, and nothing recomposes.
                    OutlinedButton(
                        onClick = {
                            networkStatus = checkForInternet(mainActivity)
                            quotesRequested = false
                        },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, darkBlue)
                    )
                    {
                        Text(text = "Try Again")
                    }
                }
            }
        }

        else if(!responseArrived) {
            // Shown from the first composition until a successful response. A failure leaves it
            // for the connection panel instead, through networkStatus.
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
            }
        }
        else {
            // Reached once an answer arrived; an empty body, a result other than "1" or an empty
            // data list renders nothing below the top bar.
            if (textresponseedit?.result == "1" && textresponseedit!!.data.isNotEmpty()) {
                // tempArray is rebuilt from scratch on every recomposition of this branch, one
                // entry per quote in response order, each with 0 as its last field. Its indices
                // therefore always match textresponseedit.data, which the cards rely on when they
                // read from both.
                tempArray.clear()
                for (i in 0 until textresponseedit!!.data.size) {
                    var textcontentdata = utils.Companion.verse(
                        textresponseedit!!.data.get(i).author,
                        textresponseedit!!.data.get(i).category_id,
                        textresponseedit!!.data.get(i).quotes_id,
                        textresponseedit!!.data.get(i).quotes_name,
                        0
                    )
                    tempArray.add(textcontentdata)
                }
                // Computed once, when this branch first composes, for the quote at the pager's
                // current page. The remember has no key, so the value is not recomputed when
                // currentPage or the response changes. With index "3" and five quotes, this asks
                // checkfavquote about the fourth quote's quotes_id.
                val state = remember {
                    mutableStateOf(
                        FavouriteRepository.checkfavquote(
                            textresponseedit!!.data.get(
                                pagerState.currentPage
                            ).quotes_id
                        )
                    )
                }
                // Rows are counted from data.size, so each row index runs from 0 until that size,
                // the same range tempArray was just filled with. Every row receives the same
                // shared state objects rather than its own copy.
                LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(10.dp)) {
                    // Each row composes its card, the share dialog helper and its action row; the
                    // dialog shows only while the shared alert state is true, and then once per
                    // composed row.
                    items(textresponseedit!!.data.size) { index ->
                        with(TextQuoteEditorItem(alert, selectedindex, mainActivity, expand, coroutineScope, tempArray, screenshotState, buttonclick, buttonHider, textsharehandle, mMediaPlayer, openDialog, hider, bitmap, state, FavouriteRepository, context, manager)) {
                            invoke(index)
                        }
                    }
                }
            }
        }
    }
    // With enabled set to false, this handler does not intercept back presses, so the system back
    // press gets the navigation's default handling and this block does not run.
    BackHandler(enabled = false)
    {
        utils.im = false
        utils.textqu = false
        navController.popBackStack()
    }
}
/**
 * Wraps the text in a plain-text ACTION_SEND intent with a fixed subject and opens it through the
 * chooser. context should be an Activity, because starting an activity from a non-activity context
 * without FLAG_ACTIVITY_NEW_TASK fails on Android.
 */
fun ShareText(context: Context,value:String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        putExtra(Intent.EXTRA_TEXT, value)
    }

    val shareIntent = Intent.createChooser(sendIntent, "ShareWith")
    ContextCompat.startActivity(context, shareIntent, null)
}
/**
 * Draws the quote at index as a fixed-height card. A full-size background from
 * utils.verseBackground, chosen by that entry's indeximage, sits behind the quote text and its
 * author. The words come from textresponseedit and the background from tempArray, so index must be
 * valid in both; that holds when tempArray was rebuilt from the same response.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalPagerApi::class, ExperimentalMaterialApi::class,
    ExperimentalMaterialApi::class
)
@Composable
fun textQuoteEditorCard(index:Int,tempArray: SnapshotStateList<utils.Companion.verse>,selectedindex: MutableState<Int>,mMediaPlayer:MediaPlayer)
{
    Card(
        modifier = Modifier
            .height(utils.heightfortextquotes.dp)
            .fillMaxWidth()
            .padding(start = 10.dp, top = 10.dp, end = 10.dp),
        shape = RoundedCornerShape(10.dp, 10.dp,0.dp,0.dp),
    ) {

        Box(modifier = Modifier
            .fillMaxWidth()
            .height(utils.heightforimage.dp), contentAlignment = Alignment.TopStart) {
            // PlayAndAdvanceVerse is called during composition, on each recomposition, and the
            // function it returns becomes the click handler for the whole image.
            Image(
                painter = painterResource(
                    id = utils.verseBackground[tempArray[index].indeximage]
                ),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .clickable(onClick = PlayAndAdvanceVerse(mMediaPlayer, selectedindex, index, tempArray)),
                contentScale = ContentScale.FillBounds
            )

            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .clickable {
                            }
                            .size(50.dp)
                            .padding(start = 5.dp, top = 20.dp),
                        tint = Color.White
                    )
                    // Read straight from the file-level response rather than tempArray, so the
                    // text follows whatever response is stored at the moment the card composes.
                    Text(
                        text = textresponseedit!!.data.get(index).quotes_name,
                        modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 0.dp),
                        color = Color.White,
                        fontSize = utils.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // Attribution line: an author named X renders as "- X " aligned to the end
                    // edge.
                    Text(
                        "- " + textresponseedit!!.data.get(index).author + " ",
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(end = 35.dp),
                        color = Color.White,
                        fontSize = utils.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End
                    )
                    // The same drawable as the opening icon, turned 180 degrees and aligned to the
                    // end, so the quote text sits between the pair.
                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.End)
                            .rotate(180f)
                            .size(50.dp)
                            .padding(start = 0.dp, bottom = 0.dp),
                        tint = Color.White
                    )
                }
            }
        }

    }
}
/**
 * Shows the share dialog for one row while alert is true; a dismiss request, such as a tap outside
 * or back, sets it false. The whole dialog body comes from AlertContent, built from the row's
 * states plus a ShareTextAction and invoked at once. Since alert is one state object shared by the
 * screen, every caller sees the same open or closed value.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun alert(
    alert: MutableState<Boolean>,
    selectedindex: MutableState<Int>,
    index: Int,
    textquoteditor: Textedit?,
    mainActivity:MainActivity,
    expand: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    bitmap: Bitmap?,
    tempArray: SnapshotStateList<utils.Companion.verse>,
    screenshotState: ScreenshotState,
    buttonclick: MutableState<Boolean>,
    buttonHider: MutableState<Boolean>,
    textsharehandle: MutableState<Boolean>,
    mMediaPlayer: MediaPlayer,
    alertr: MutableState<Boolean>,
    hider  : MutableState<Boolean>
) {
    val context = LocalContext.current
    if (alert.value) {
        Dialog(
            onDismissRequest = { alert.value = false }
        ) {
            Card(modifier = Modifier.wrapContentHeight().fillMaxWidth(), backgroundColor = Color.White) {
                AlertContent(screenshotState, tempArray, buttonHider, alert, hider, mMediaPlayer, selectedindex, expand, index, mainActivity, alertr, context, coroutineScope, textsharehandle, buttonclick, ShareTextAction(textsharehandle, mainActivity))()
            }
        }
    }
}


/**
 * Renders nothing while openDialog is false. Once it is true, this shows a Material AlertDialog
 * whose confirm slot holds a fixed 300 by 250 dp card of SimpleAlertDialogContent, and any dismiss
 * request clears the flag. It is called at the top of textquoteseditor, so it can appear over the
 * whole screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            confirmButton = {
                Card(modifier = Modifier
                    .width(300.dp)
                    .height(250.dp),
                ){
                    Column {
                        // Because this remember sits inside the if, a new interaction source is
                        // made each time the dialog opens and is dropped when it closes.
                        SimpleAlertDialogContent(remember { MutableInteractionSource() }, openDialog, mainActivity).Content()
                    }
                }
            }
        )
    }
}




/**
 * Saves the bitmap as a full-quality JPEG named from System.currentTimeMillis(), so two saves in
 * the same millisecond get the same name. From Android Q on, the image becomes a MediaStore entry
 * under Pictures, and an app needs no storage permission to insert its own entries. Below Q, it is
 * written as a plain file.
 */
fun saveQuoteImageToGallery(bitmap: Bitmap,mainActivity: Context) {
// Generating a file name
    val filename = "${System.currentTimeMillis()}.jpg"
// Output stream
    var fos: OutputStream? = null
// For devices running android >= Q
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
// getting the contentResolver
        mainActivity.contentResolver?.also { resolver ->
            // Content resolver will process the contentvalues
            val contentValues = ContentValues().apply {
                // putting file information in content values
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                // A MIME type is needed so the MediaStore entry is listed among images, and
                // RELATIVE_PATH places it in the Pictures collection; both keys exist only from Q
                // on.
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            // Inserting the contentValues to
            // contentResolver and getting the Uri
            val imageUri: Uri? =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // Opening an outputstream with the Uri that we got
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
// These for devices running on android < Q
        val imagesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Writing directly into the public Pictures directory needs write permission to external
        // storage on these versions. Without it, or if the directory is missing, FileOutputStream
        // throws FileNotFoundException to the caller.
        val image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }
    // When insert or openOutputStream gives null, fos stays null and this block is skipped, so
    // nothing is written and no toast appears. use closes the stream even if compress throws.
    fos?.use {
// Finally writing the bitmap to the output stream that we opened
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
    }
}
/**
 * A position with no stored entry yields null from the map, and the cast to a non-null View then
 * throws.
 */
fun getImageView(position: Int): View {
    return hashMap[position] as View
}
