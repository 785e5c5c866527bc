/*
 * Builds a bottom sheet that shows a chapter's verses one per page over a background picture, and
 * lets the user save or share that page. ShareBottomSheet reads the verses from an activity-scoped
 * view model and lays them out in a HorizontalPager. It keeps its own UI state in remembered
 * MutableState values: background index, overlay hiding, captured bitmap and dropdown visibility.
 * Save hides the overlay, captures the pager through the screenshot controller and hands the
 * bitmap to saveMediaToStorage, which writes a JPEG into the shared Pictures collection. Share
 * opens a dropdown built by ShareDropdownContent from the same state objects; textsharehandler and
 * ShareText send plain text through the system chooser.
 */
package com.velrovan.nivbible.view

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.ui.theme.lightgreen
import com.velrovan.nivbible.ui.theme.lightGrey
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.launch

/**
 * Request code of the storage permission that the share sheet's save asks for.
 */
const val REQUEST_CODE = 100
var blink = 0
/**
 * booknum and chapernum choose the chapter whose verses become pager pages, and darkmode chooses
 * which book-name dictionary labels each verse. verseIndex is read only by the checkverse call.
 * pagerState comes from the caller, so the current page is kept when this composable leaves and
 * reenters composition. fonterFamily sets the verse text's font.
 */
@SuppressLint("RememberReturnType", "ResourceType")
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun ShareBottomSheet(
    sheetState: ModalBottomSheetState,
    value: String,
    mainActivity: MainActivity,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    verseIndex: MutableState<Int>,
    darkmode: MutableState<Boolean>,
    pagerState: PagerState,
    fonterFamily: MutableState<FontFamily>
) {
    // Pulses the hint text's color from white to transparent and back, 500 ms each way, forever.
    val color by rememberInfiniteTransition().animateColor(
        initialValue = Color.White,
        targetValue = Color.Transparent,
        animationSpec = infiniteRepeatable(
            tween(500),
            RepeatMode.Reverse
        )
    )
    // Runs the pager's suspend scroll animations from the arrow buttons.
    val scope = rememberCoroutineScope()
    // Drives SimpleAlertDialog near the end of this function; the dialog is visible while this is
    // true.
    val alert = remember { mutableStateOf(false) }
    // While true, the tap hint and the arrow buttons are not composed. Save sets it, and it is
    // also handed to the dropdown content.
    val buttonHider = remember { mutableStateOf(false) }
    // Holds the most recent successful capture. The dropdown content receives the same holder.
    val bitmap = remember {
        mutableStateOf<Bitmap?>(null)
    }
    // Controls whether the Share dropdown is open; the Share button opens it and dismissing the
    // menu closes it.
    var expanded by remember { mutableStateOf(false) }
    // Bound to the pager through attachController below, so captures are taken from that pager.
    val screenshotController = rememberScreenshotController()
   // Passing the activity as the ViewModelStoreOwner returns the same instances that other code
   // scoped to this activity gets.
   val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verseViewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    // This call is not inside remember or an effect, so it runs again on every recomposition.
    verseViewModel.getDisplayAllverseList()
    // remember has no keys here, so checkverse runs once, and a later change to the book, chapter
    // or verse does not refresh it.
    val verseCheck = remember {
                mutableStateOf(verseViewModel.checkverse(booknum.value, chapernum.value, verseIndex.value))
           }
    // observeAsState starts with an empty list and recomposes this function whenever the LiveData
    // emits.
    val verseList: List<verse> =
    verseViewModel.chapterverses(booknum.value, chapernum.value).observeAsState(listOf()).value

    // Read directly on each recomposition; each element becomes one pager page, so the page count
    // equals its size.
    val pageVerses = verseViewModel.versebybook(booknum.value,chapernum.value)
    // The "Saved" dialog at the end of this function is shown only while this equals 1.
    val index = remember { mutableStateOf(-1) }
    val buttonclick = remember {
        mutableStateOf(true)
    }
    // textsharehandler sets this to false in its pre-execute hook and back to true in its
    // post-execute hook.
    val textsharehandle = remember { mutableStateOf(true) }
    // Used for showing and hiding the sheet, for the Save capture, and by the dropdown content.
    val coroutineScope = rememberCoroutineScope()
    // Index into utils.verseBackground, starting at 0. It is shared by every page, so all pages
    // show the same background.
    val backgroundIndex = remember {
        mutableStateOf(0)
    }

    val context = LocalContext.current
    val options =
        BitmapFactory.Options()
    options.inPreferredConfig =
        Bitmap.Config.ARGB_8888
     // The decoded bitmap is never stored. The call still throws if backgroundIndex is out of range,
     // because it runs before the size guard below.
     BitmapFactory.decodeResource(
        context.resources,
        utils.verseBackground[backgroundIndex.value]
    )
    val localContext = LocalContext.current

    // The effect restarts each time the sheet settles in a new state, but the check reads
    // targetValue, the state the sheet is moving toward.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.targetValue == ModalBottomSheetValue.HalfExpanded) {
            coroutineScope.launch { sheetState.show() }
        }
    }
    // This guards every lookup into verseBackground made by backgroundIndex. The tap handler wraps backgroundIndex
    // back to 0 at the last background, so the value stays in range.
    if (backgroundIndex.value < utils.verseBackground.size) {
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(utils.heightforimage.dp)
                ) {
                    // With an empty verse list the count is 0 and no page is composed.
                    HorizontalPager(
                        count = pageVerses.size,
                        state = pagerState,
                        modifier = Modifier.attachController(screenshotController)
                    ) { page ->
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .fillMaxWidth()
                                .clickable(
                                    enabled = true,
                                    onClick = {
                                        if (backgroundIndex.value == utils.verseBackground.size - 1) {
                                            // Wraps around after the last background; with three
                                            // backgrounds, taps go 0, 1, 2, 0.
                                            backgroundIndex.value = 0
                                        } else {
                                            backgroundIndex.value++
                                        }
                                    }, indication = null,
                                    interactionSource = remember { MutableInteractionSource() },

                                    ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {

                            Box(
                                modifier = Modifier
                            ) {
                                // The drawable is looked up by resource id on each recomposition
                                // and scaled to fill the page width, keeping its aspect ratio.
                                Image(
                                    painter = rememberDrawablePainter(
                                        drawable = ContextCompat.getDrawable(
                                            mainActivity,

                                            utils.verseBackground[backgroundIndex.value]
                                        )
                                    ),
                                    contentDescription = "",
                                    Modifier.fillMaxWidth(),
                                    contentScale = ContentScale.FillWidth
                                )
                                // Insets the verse text 50 dp from the image edges and centers it
                                // over the picture.
                                Box(
                                    modifier = Modifier
                                        .padding(50.dp)
                                        .align(Alignment.Center)

                                ) {
                                    var vid = -1
                                    var text = buildAnnotatedString {
                                        // With no verses the pager has zero pages, and this check
                                        // keeps pageVerses[page] from being read at all.
                                        if(pageVerses.isNotEmpty()) {
                                            if (vid != pageVerses[page].vid) {
                                                vid = pageVerses[page].vid
                                                // The verse text is followed by two spaces and then
                                                // the reference in smaller yellow italics.
                                                val word = pageVerses[page].vtext
                                                append("$word  ")
                                                withStyle(
                                                    SpanStyle(
                                                        color = Color.Yellow,
                                                        fontStyle = FontStyle.Italic,
                                                        fontSize = 12.sp,
                                                    )
                                                ) {

                                                    // The book name comes from Booknamedic in dark mode
                                                    // and from Booknamedic_tag otherwise, keyed by the
                                                    // verse's bname; then come cid and vid, for example
                                                    // "3 : 16".
                                                    append("${if (darkmode.value) bibleViewModel.Booknamedic.get(pageVerses[page].bname) else bibleViewModel.Booknamedic_tag.get(pageVerses[page].bname)} " +
                                                            " ${pageVerses[page].cid} : ${pageVerses[page].vid}")
                                                }
                                            }
                                        }
                                    }
                                    // onClick is empty, so tapping the text does not trigger
                                    // anything itself.
                                    ClickableText(
                                        text = text,
                                        modifier = Modifier.padding(5.dp),
                                        onClick = {
                                        },
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 16.sp,
                                            fontFamily = fonterFamily.value
                                        ),

                                        )
                                }
                            }

                        }
                    }
                    // Everything in this block is left out of composition while Save is capturing.
                    if (!buttonHider.value) {
                        // The hint only appears while the stored "onetimeblink" flag reads false.
                        if (utils.sharedHelper.getBoolean(mainActivity, "onetimeblink") == false) {
                            Column(
                                modifier = Modifier.align(Alignment.TopCenter),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    "Tap Here To Change Background", modifier = Modifier.padding(5.dp),
                                    color = color
                                )
                            }
                        }
                        Row(
                            modifier = Modifier
                                .padding(10.dp)
                                .align(Alignment.BottomCenter),
                            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom
                        ) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                // Hidden on the first page, since there is no page 0 - 1.
                                if (pagerState.currentPage >= 1) {
                                    Button(
                                        onClick = {
                                            scope.launch {
                                                // animateScrollToPage suspends until the scroll
                                                // ends, so it runs in a launched coroutine.
                                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                            }
                                        },
                                        Modifier
                                            .padding(10.dp)
                                            .align(Alignment.CenterStart), shape = RoundedCornerShape(30.dp),
                                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                                    ) {
                                        Text(text = "<")
                                    }

                                }
                                // Hidden on the last page; with five verses, that is page 4.
                                if (pagerState.currentPage != pageVerses.size - 1) {
                                    Button(
                                        onClick = {
                                            scope.launch {
                                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                            }
                                        },
                                        Modifier
                                            .padding(10.dp)
                                            .align(Alignment.CenterEnd), shape = RoundedCornerShape(30.dp),
                                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                                    ) {
                                        Text(text = ">")
                                    }
                                }
                            }
                        }

                    }
                }
                Row {
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // hide() suspends while the sheet animates away, so it is launched
                                // rather than called directly.
                                sheetState.hide()
                            }
                        },
                        Modifier.weight(1f).padding(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = lightGrey)
                    ) {
                        Text(text = "Cancel")
                    }
                    Button(
                       onClick = {
                           // hide the overlay buttons while the page is captured
                           buttonHider.value = true
                           coroutineScope.launch {
                               // captureScreenshot returns a Result. The overlay flag below is
                               // reset after it returns, whether the capture succeeded or not,
                               // because both steps run in this coroutine.
                               screenshotController.captureScreenshot(Bitmap.Config.ARGB_8888)
                                   .onSuccess {
                                       bitmap.value = it
                                       // Saving happens only on success; a failed capture leaves
                                       // the bitmap holder unchanged and writes nothing.
                                       saveMediaToStorage(it, context)
                                   }
                               buttonHider.value = false
                           }
                                 },
                        Modifier.weight(1f).padding(10.dp), colors = ButtonDefaults.buttonColors(
                        backgroundColor = buttonBlue
                    )
                    ) {
                        Text(text = "Save")
                    }
                     // Only opens the dropdown; what is shared is decided by the menu content.
                     Button(
                        onClick = {
                            expanded = true
                        }, Modifier
                            .weight(1f)
                            .padding(10.dp), colors = ButtonDefaults.buttonColors(
                            backgroundColor = lightgreen
                        )
                    ) {
                        Text(text = "Share", )
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        DropdownMenu(expanded,
                            onDismissRequest = { expanded = false }) {
                            // with makes the ShareDropdownContent instance the receiver, so its
                            // Content composable runs inside the menu with the state objects
                            // passed here.
                            with(ShareDropdownContent(textsharehandle, buttonclick, verseViewModel, booknum, chapernum, pagerState, bibleViewModel, mainActivity, buttonHider, coroutineScope, screenshotController, bitmap)) { Content() }
                        }
                    }
                }
            },
            sheetState = sheetState,
        )
        { }
    }
    // Composed on every pass; it draws nothing unless alert is true.
    SimpleAlertDialog(mainActivity,alert)
    if(index.value == 1){
        // The dismiss callback is empty, so tapping outside does not close this dialog; it stays
        // while index is 1.
        AlertDialog(
            onDismissRequest =  {
                        },confirmButton = {
                Text(text = "Saved")
            })
    }
}

/**
 * Runs ShareText inside an AsyncTaskCoroutine and uses textsharehandle as a busy flag: false is
 * set in onPreExecute and true in onPostExecute.
 */
fun textsharehandler(
    sharetext: String, mainActivity: MainActivity,
    textsharehandle: MutableState<Boolean>
) {
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            textsharehandle.value = false

        }

        /**
         * Always returns true; the result only reaches onPostExecute, which ignores it apart from
         * the super call.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            ShareText(mainActivity, sharetext)
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            textsharehandle.value = true
        }

    }.execute()
}
/**
 * Shows a small dialog while openDialog is true. Tapping outside, pressing back or tapping the
 * "Alert" text sets the flag to false, which removes the dialog on the next recomposition.
 */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity,openDialog :MutableState<Boolean>) {
   val source = MutableInteractionSource()
       if(openDialog.value) {
           AlertDialog(

               onDismissRequest = {
                   // Dismiss the dialog when the user clicks outside the dialog or on the back
                   // button.
                   openDialog.value = false
               },
               confirmButton = {
                   Card(modifier = Modifier
                       .width(300.dp)
                       .height(150.dp)) {
                       Text(
                           text = "Alert",
                           modifier = Modifier.clickable(
                               interactionSource = source,
                               indication = null
                           ) { openDialog.value = false }
                       )
                   }
               },
           )
       }

}

/**
 * Writes the bitmap as a JPEG at quality 100, named after the current time in milliseconds, for
 * example "1700000000000.jpg". On Android 10 (Q) and later it inserts a row into MediaStore under
 * Pictures and writes through the returned Uri. On older versions it opens a file directly in the
 * public Pictures directory, which goes through plain file access.
 */
fun saveMediaToStorage(bitmap: Bitmap, context: Context) {
    val filename = "${System.currentTimeMillis()}.jpg"
    var outputStream: OutputStream? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        context.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // If insert returns null, outputStream stays null. Nothing is written and no message is shown.
            outputStream = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        // This branch runs only below Android 10, where the public directory is opened as a
        // regular file.
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        outputStream = FileOutputStream(image)
    }
    // use closes the stream even if compress throws. The toast appears only when a stream was
    // opened.
    outputStream?.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(context,"saved in Gallery", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Sends value as plain text with ACTION_SEND, wrapped in a chooser titled "ShareWith" so the user
 * picks the target app. The subject extra is always the fixed string "Your subject".
 */
fun ShareText(context: Context, value: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
    shareIntent.putExtra(Intent.EXTRA_TEXT, value)
    // The null argument means no launch options bundle is passed.
    ContextCompat.startActivity(
        context,
        Intent.createChooser(shareIntent, "ShareWith"), null
    )
}
