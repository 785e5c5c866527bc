/*
 * Shows a swipeable viewer for the wallpaper images held by images_viewmodel, with native-ad pages
 * optionally mixed in, and offers favourite, download, share and set-as-wallpaper actions for the
 * page in view. The main composable builds the paged list and keeps its flags in remembered
 * MutableState objects. It passes those same objects to the dialogs, the capture content and the
 * top-level loader functions, which write them to swap the pager for a screenshot box and to show
 * a loading dialog. Download and share each fetch the current page's image over HTTP into
 * bitmapshare; the global wallpaperCaptureAction set just before tells later capture code which
 * action it was. wallbitmap fetches an image by URL and passes it to onWallpaperChanged, which
 * applies it through WallpaperManager, while savedWallpaperFile and saveWallpaperToStorage build
 * the same fixed Pictures subfolder path for saved files.
 */
package com.velrovan.nivbible.view.wallpaper

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.rememberScreenshotController
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.velrovan.nivbible.Entity.gentral_model.nativead_model
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.nativeadscreen
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nivbible.viewModel.wallpaperfavourite_viewmodel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * Request code sent with the storage permission request; the activity's permission-result callback
 * receives this same value, 100.
 */
private const val REQUEST_CODE = 100
/**
 * Global so top-level code outside the composable can reach it. It is reassigned on every
 * composition of wallpaperdownload and read by the ScreenshotBox further down; reading it before
 * the first composition throws UninitializedPropertyAccessException.
 */
lateinit var wallpaperScreenshotState: ScreenshotState

/**
 * Incremented once for each ad slot inserted while the paged list is built; nothing in this file
 * resets it.
 */
var increment = 0
/**
 * Starts at 0, the share value, until a download click sets it to 1.
 */
var wallpaperCaptureAction = 0

/**
 * Full-screen viewer for one category. imageindex is a position in images_viewmodel.images written
 * as text and must parse with toInt; categoryname is only shown as the title. Every MutableState
 * created here is handed by reference to helpers, so a helper that writes .value recomposes this
 * screen.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun wallpaperdownload(
    imageindex: String,
    mainActivity: MainActivity,
    navController: NavHostController,
    categoryname: String
) {


    // Only handed on to wallpapersetalert.
    val openDialog1 = remember {
        mutableStateOf(false)
    }

    wallpaperScreenshotState = rememberScreenshotStates()

    var bitmapconvert = remember {
        mutableStateOf(true)
    }
    // Both loaders set this to true before their fetch starts, and it is passed to
    // WallpaperCaptureContent.
    var hider = remember {
        mutableStateOf(false)
    }
    // True while a background image load runs. LoadingAlertDialog below takes it, and every loader
    // in this file clears it in onPostExecute whatever the result.
    var circlealert = remember {
        mutableStateOf(false)
    }

    // Scoped to mainActivity, so this returns the activity's existing images_viewmodel rather than
    // one per screen. The code reads images at once, so it must already be filled and imageindex
    // must fall within its range.
    val imagesViewModel: images_viewmodel = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    // Not remembered: the list is rebuilt from images on every recomposition, in the same order
    // each time.
    val list = ArrayList<nativead_model>()
    // Position in list of the tapped image; exactly one of the two branches below assigns it.
    val startPage: Int

    // Ads are mixed in only when the user is not subscribed, the stored ads type is "1" and a
    // native ad id is stored; otherwise the list mirrors images one to one.
    if (!utils.getSharedHelper().getBoolean(mainActivity, utils.subscriptionEnable) && (utils.getSharedHelper().getString(mainActivity, utils.adsType) == "1")
        && !utils.getSharedHelper().getString(mainActivity, utils.nativeadid).isNullOrEmpty()
    ) {
        // Number of images between ad slots, read from a string resource. It must parse as a
        // positive integer: toInt throws on other text, and a 0 makes the modulo below divide by
        // zero.
        val rows = mainActivity.getString(R.string.nativerow)
        println("value with ad")
        for (i in imagesViewModel.images.indices) {
            // An ad goes in front of every image whose index is a nonzero multiple of rows. With
            // rows 5 and 12 images the list is img0..img4, ad, img5..img9, ad, img10, img11, which
            // is 14 entries.
            if (i % rows.toInt() == 0 && i > 0) {
                // Ad placeholder. The image_id "ad" is the marker every later check tests, and -1
                // keeps it apart from any real image index.
                list.add(nativead_model("ad", "ad", "ad", -1))

                list.add(
                    nativead_model(
                        imagesViewModel.images[i].image_id,
                        imagesViewModel.images[i].image_url,
                        imagesViewModel.images[i].image_title, i
                    )
                )
                increment++
            } else {
                list.add(
                    nativead_model(
                        imagesViewModel.images[i].image_id,
                        imagesViewModel.images[i].image_url,
                        imagesViewModel.images[i].image_title, i
                    )
                )
            }
        }

        // Debug output only; it builds the same model the lookup below searches for.
        println("imageindexvalue $imageindex element ${
            nativead_model(imagesViewModel.images[imageindex.toInt()].image_id,
                imagesViewModel.images[imageindex.toInt()].image_url,
                imagesViewModel.images[imageindex.toInt()].image_title, imageindex.toInt())
        }")
        // Finds the tapped image's shifted position by equality with a freshly built model, so
        // nativead_model must compare by its four fields; with no match, indexOf gives -1. With
        // rows 5 and imageindex 7, one ad comes before that image, so startPage is 8.
        startPage = list.indexOf(nativead_model(imagesViewModel.images[imageindex.toInt()].image_id,
            imagesViewModel.images[imageindex.toInt()].image_url,
            imagesViewModel.images[imageindex.toInt()].image_title, imageindex.toInt()))
        println("adwithindexvalue $startPage")
    } else {
        println("orginal value ")
        for (i in imagesViewModel.images.indices) {
            list.add(
                nativead_model(
                    imagesViewModel.images[i].image_id,
                    imagesViewModel.images[i].image_url,
                    imagesViewModel.images[i].image_title, i
                )
            )
        }
        // Without ads, list positions equal image indices.
        startPage = imageindex.toInt()
    }
    // The start page only takes effect the first time it is remembered. If startPage changes
    // on a later recomposition, the pager does not move.
    val pagerState: PagerState = rememberPagerState(initialPage = startPage)

    // Whether the current page's image is already saved on the device
    val wallpaperdownload = remember {
        // This value is computed once, when first remembered; the assignment after the pager
        // recomputes it on every recomposition, so it follows the page in view.
        mutableStateOf(
            if (list.isNotEmpty()) {
                // A page counts as downloaded when its file already exists at the savedWallpaperFile
                // location.
                savedWallpaperFile(wall_id = "IMG_${list[pagerState.currentPage].image_id}", mainActivity).exists()
            } else {
                // An empty list has no page to test, so the icon starts as not downloaded.
                false
            }
        )
    }
    LoadingAlertDialog(mainActivity, circlealert)
    // Chooses the middle area: false shows the pager, and true swaps in the ScreenshotBox with
    // WallpaperCaptureContent. Both loaders set it to true before fetching and back to false when
    // the fetch fails.
    var bitmapconver = remember {
        mutableStateOf(false)
    }
    // Holds the bitmap a loader fetched. It is null until a load succeeds, and each download or
    // share tap clears it to null before starting a new load.
    val bitmapshare = remember {
        mutableStateOf<Bitmap?>(null)
    }
    // Internet availability for checking Internet Available or not Available
    val network_status = remember {
        // Checked once, when first remembered. Only the Retry button checks again, so a connection
        // that comes back does not by itself leave the offline view.
        mutableStateOf(checkForInternet(mainActivity))
    }
    // Throws ClassCastException if the composition's context is not an Activity; it is used only
    // for the favourite toasts.
    val context = LocalContext.current as Activity
    // The action row is drawn only while this is false.
    val light = remember {
        mutableStateOf(false)
    }
    rememberScreenshotController()
    val coroutineScope = rememberCoroutineScope()
    var like by remember {
        mutableStateOf(-1)
    }
    // Opens SimpleAlertDialogimage, the storage-permission rationale; the download icon sets it.
    val alert = remember {
        mutableStateOf(false)
    }
    // Opens the set-wallpaper dialog; the fourth action icon sets it.
    val alertset = remember {
        mutableStateOf(false)
    }
    // Both dialogs are composed on every pass; wallpapersetalert draws nothing until alertset is
    // true.
    SimpleAlertDialogimage(mainActivity, alert)
    wallpapersetalert(mainActivity, alertset, list, pagerState, circlealert, bitmapshare, openDialog1)
    // Starts hidden. Because confirmValueChange returns true, every requested state change goes
    // through, including a drag or scrim tap that closes the sheet.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true }
    )
    // Enabled only while the sheet is showing. Back first hides the sheet; once the sheet is
    // hidden, back falls through to normal navigation.
    BackHandler(
        enabled = sheetState.isVisible
    ) {
        // hide is a suspend function, so it runs in the composition's coroutine scope.
        coroutineScope.launch {
            sheetState.hide()
        }
    }
    // Black page in dark mode, white otherwise. The action icon tints below are chosen against
    // this background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.Black else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Pure black in dark mode, otherwise the stored theme string. parseColor throws
        // IllegalArgumentException if that string is not a colour such as "#RRGGBB".
        TopAppBar(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (utils.getSharedHelper().getBoolean(
                            mainActivity,
                            utils.dark
                        )
                    ) "#000000" else utils.getSharedHelper().getString(
                        mainActivity,
                        utils.theme
                    )
                )
            )
        ) {
            // Same colour as the bar, so the box covers it edge to edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                if (utils.getSharedHelper().getBoolean(
                                        mainActivity,
                                        utils.dark
                                    )
                                ) "#000000" else utils.getSharedHelper().getString(
                                    mainActivity,
                                    utils.theme
                                )
                            )
                        )
                    )
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource = utils.interactionSource, indication = null) {
                            // Leaves the viewer by popping the navigation back stack.
                            navController.popBackStack()
                        },
                    contentDescription = "", tint = Color.White

                )

                Text(
                    categoryname,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp,
                    fontWeight = FontWeight.Bold
                )

                // Ad pages have no ownership info, so the info icon is left out on them. Because
                // currentPage is read here, the bar recomposes on every page change.
                if (list[pagerState.currentPage].image_id != "ad") {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_info_24),
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .padding(5.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(interactionSource = utils.interactionSource, indication = null) {
                                // show suspends while the sheet animates, which is why it runs
                                // inside launch.
                                coroutineScope.launch {
                                    sheetState.show()
                                }
                            },
                        contentDescription = "", tint = Color.White

                    )
                }
            }
        }

        // Offline view: the pager and actions are not composed at all until Retry finds a
        // connection.
        if (!network_status.value) {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
            ) {


                // Fixed 150dp box. The icon, message and button sit at its top, centre and bottom
                // through align.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                )
                {

// There is No Internet Connection, the user can retry after restoring it

                    Image(
                        painter = painterResource(id = R.drawable.nowifi),
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter),
                        contentDescription = ""

                    )

                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(start = 6.dp, end = 6.dp),
                        textAlign = TextAlign.Center
                    )

// Retry button that checks the Internet Connection again
                    OutlinedButton(onClick = { network_status.value =
                        checkForInternet(mainActivity)},
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, buttonBlue)
                    )
                    { Text(text = "Retry") }

                }


            }


        }
        else {
            // Obtained from the activity in the same way as images_viewmodel.
            val favouriteviewmodel = ViewModelProvider(mainActivity)[wallpaperfavourite_viewmodel::class.java]

            // Decides which favourite icon is drawn. After the pager it is re-read from the view
            // model for the current page on every recomposition.
            val delete_checker = remember {
                mutableStateOf(
                    if (list.isEmpty()) false
                    else favouriteviewmodel.checkfavimage(list[imageindex.toInt()].image_id)
                )
            }

            // Here We added Horizontal Pager for displaying Images
            if (!bitmapconver.value) {
                // count includes ad slots, so page numbers are positions in list, not image
                // indices.
                HorizontalPager(
                    count = list.size,
                    state = pagerState,
                    modifier = Modifier
                        .weight(1.7f)
                        .padding(20.dp, 30.dp, 20.dp, 0.dp),
                ) { page ->
                    if (list[page].image_id != "ad") {
                        Card(
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxSize(), shape = RoundedCornerShape(10.dp)
                        ) {
                            // WallpaperPageImage returns a composable function, which the trailing
                            // () then calls.
                            WallpaperPageImage(list, page)()
                        }
                    }
                    else{
                        // Ad slots show a native ad in place of an image.
                        nativeadscreen(mainActivity)
                    }

                }
            }


            else {
                // Same weight, side padding and top padding as the pager, so the middle area keeps
                // its place when the two swap.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 30.dp, end = 20.dp)
                        .weight(1.7f)
                ) {
                    // Uses the global wallpaperScreenshotState, the object that top-level code can
                    // reach.
                    ScreenshotBox(
                        screenshotState = wallpaperScreenshotState
                    ) {

                        Card(
                            modifier = Modifier
                                .padding(5.dp)
                                .fillMaxSize(), shape = RoundedCornerShape(10.dp)
                        ) {
                            // Receives the very state objects the loaders write, so the fetched
                            // bitmap and the flags reach it without callbacks. Like
                            // WallpaperPageImage, it returns a composable that the trailing ()
                            // invokes.
                            WallpaperCaptureContent(
                                bitmapshare = bitmapshare,
                                hider = hider,
                                mainActivity = mainActivity,
                                bitmapconver = bitmapconver,
                                pagerState = pagerState,
                                wallpaperdownload = wallpaperdownload,
                                urlwithad = list
                            )()

                        }

                    }
                }
            }
            // Rechecked on every recomposition. Because currentPage is read here, swiping
            // recomposes the screen, and the download icon shows a check only on pages whose file
            // exists.
            wallpaperdownload.value = if (list.isNotEmpty()) {
                savedWallpaperFile(wall_id = "IMG_${list[pagerState.currentPage].image_id}", mainActivity).exists()
            } else {
                false
            }
            if (list.isNotEmpty()) {
                // Keeps the favourite icon in step with the page in view; checkfavimage is called
                // on every recomposition.
                delete_checker.value = favouriteviewmodel.checkfavimage(list[pagerState.currentPage].image_id)
            }
            // Icons: favourite, download, share and set as wallpaper

            Row(modifier = Modifier
                .weight(0.2f)
                .padding(14.dp, 20.dp, 14.dp, 0.dp)
                ,
                horizontalArrangement = Arrangement.Start,

                verticalAlignment = Alignment.Top) {

                if (!light.value) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
// 1. Favourite
                        if (delete_checker.value) {
                            // Filled icon: the image is already a favourite, so a tap removes it.
                            Image(
                                modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .clickable(interactionSource = utils.interactionSource, indication = null) {
                                        // The toast shows before the delete runs, whatever its
                                        // outcome.
                                        Toast.makeText(context, "Removed From Favourites", Toast.LENGTH_SHORT).show()
                                        if (!list.isNullOrEmpty()) {
                                            // Deletes by image_id, then asks the view model again
                                            // so the icon reflects what is stored.
                                            favouriteviewmodel.deleteimage(list[pagerState.currentPage].image_id)
                                        }
                                        if (!list.isNullOrEmpty()) {
                                            delete_checker.value =
                                                favouriteviewmodel.checkfavimage(list[pagerState.currentPage].image_id)
                                        }
                                    }
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f),
                                painter = painterResource(R.drawable.faved),
                                contentDescription = "", colorFilter = ColorFilter.tint(color = Color(
                                    android.graphics.Color.parseColor(
                                        utils.like
                                    )
                                ))
                            )
                        } else {
                            // Empty icon: the image is not a favourite. Taps are disabled on ad
                            // slots, so no ad placeholder is ever stored.
                            Image(
                                painter = painterResource(R.drawable.fav),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        enabled = list[pagerState.currentPage].image_id != "ad"
                                    ) {
                                        Toast.makeText(context, " Added To Favourites", Toast.LENGTH_SHORT).show()
                                        // New favourite row: 0, then the page's id and URL, then
                                        // the current time in milliseconds from Calendar.
                                        val wallpaper_favourite1 = wallpaper_favourite(
                                            0,
                                            list[pagerState.currentPage].image_id,
                                            list[pagerState.currentPage].image_url,
                                            Calendar.getInstance().timeInMillis
                                        )
                                        // Inserted, then read back at once below, so the icon
                                        // switches to the filled one only if checkfavimage now
                                        // reports it.
                                        favouriteviewmodel.insertimages(wallpaper_favourite1)
                                        if (!list.isNullOrEmpty()) {
                                            delete_checker.value =
                                                favouriteviewmodel.checkfavimage(list[pagerState.currentPage].image_id)
                                        }
                                    }
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f),
                                colorFilter = ColorFilter.tint(
                                    color = if (list[pagerState.currentPage].image_id == "ad") {
                                        // On ad slots the tint matches the page background (black
                                        // in dark mode, white otherwise), so the icon disappears.
                                        // On image pages the tint contrasts with the background.
                                        // The download, share and set-wallpaper icons follow the
                                        // same rule.
                                        if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.Black else Color.White
                                    } else {
                                        if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
                                    }
                                )
                            )
                        }

// 2. Download
                        Icon(
                            painter = painterResource(id = if (!wallpaperdownload.value) R.drawable.download else R.drawable.check),
                            modifier = Modifier
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    enabled = list[pagerState.currentPage].image_id != "ad"
                                ) {
                                    // wallpaperCaptureAction records which action started the capture: 1
                                    // for download, 0 for share. Top-level code reads it later.
                                    wallpaperCaptureAction = 1
                                    // Below API 23, storage permission is granted at install, and
                                    // from Q on it is not needed (nor granted: the manifest declares
                                    // it up to P), so the download goes straight ahead.
                                    if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.Q) {
                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_DENIED
                                        ) {
                                            // If the user denied the permission before, a
                                            // rationale dialog is shown; its OK asks again.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            ) {
                                                // Rationale case: the dialog opens and no load
                                                // starts on this tap.
                                                alert.value = true
                                            } else if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED
                                            ) {
                                                // A load starts only with a non-empty list and a
                                                // connection. bitmapshare is cleared first, so no
                                                // bitmap from an earlier load is left in it while
                                                // the new one is fetched.
                                                if (!list.isNullOrEmpty() && checkForInternet(utils.activity)) {
                                                    bitmapshare.value = null
                                                    walldownbitmap(
                                                        mainActivity, pagerState, list, wallpaperdownload,
                                                        bitmapconvert, circlealert, hider, bitmapconver, bitmapshare
                                                    )
                                                } else {
                                                    utils.ToastMessage(utils.activity, "Check your internet connection.")
                                                }
                                            } else {
                                                // No rationale to show, so the system is asked
                                                // directly. The answer goes to the activity's
                                                // permission-result callback with REQUEST_CODE, and
                                                // no load starts on this tap.
                                                ActivityCompat.requestPermissions(
                                                    mainActivity,
                                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                    REQUEST_CODE
                                                )
                                            }
                                        } else if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            // Permission already held: the same guarded load as in
                                            // the other branches.
                                            if (!list.isNullOrEmpty() && checkForInternet(utils.activity)) {
                                                bitmapshare.value = null
                                                walldownbitmap(
                                                    mainActivity, pagerState, list, wallpaperdownload,
                                                    bitmapconvert, circlealert, hider, bitmapconver, bitmapshare
                                                )
                                            } else {
                                                utils.ToastMessage(utils.activity, "Check your internet connection.")
                                            }
                                        } else {
                                            ActivityCompat.requestPermissions(
                                                mainActivity,
                                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                REQUEST_CODE
                                            )
                                        }
                                    } else {
                                        // Below M, or from Q on, no permission check is made and
                                        // the same guarded load runs.
                                        if (!list.isNullOrEmpty() && checkForInternet(utils.activity)) {
                                            bitmapshare.value = null
                                            walldownbitmap(
                                                mainActivity, pagerState, list, wallpaperdownload,
                                                bitmapconvert, circlealert, hider, bitmapconver, bitmapshare
                                            )
                                        } else {
                                            utils.ToastMessage(utils.activity, "Check your internet connection.")
                                        }
                                    }
                                }
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(10.dp)),
                            contentDescription = "Www",
                            tint = if (list[pagerState.currentPage].image_id == "ad") {
                                if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.Black else Color.White
                            } else {
                                if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
                            }

                        )

// 3. Share
                        Icon(
                            imageVector = Icons.Default.Share,
                            modifier = Modifier
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    enabled = list[pagerState.currentPage].image_id != "ad"
                                ) {
                                    wallpaperCaptureAction = 0
                                    // Share runs the same bitmap load as download. It differs only
                                    // in the wallpaperCaptureAction flag that is set before it.
                                    if (list.isNotEmpty() && checkForInternet(utils.activity)) {
                                        // Cleared first, as for download, so a bitmap from an
                                        // earlier load is not left in place.
                                        bitmapshare.value = null
                                        walldownbitmapshare(
                                            mainActivity, pagerState, list, wallpaperdownload, bitmapconvert,
                                            circlealert, hider, bitmapconver, bitmapshare
                                        )
                                    } else {
                                        utils.ToastMessage(utils.activity, "Check your internet connection.")
                                    }
                                },
                            contentDescription = "Wee",
                            tint = if (list[pagerState.currentPage].image_id == "ad") {
                                if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.Black else Color.White
                            } else {
                                if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
                            }

                        )
// 4. Set as Wallpaper
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_wallpaper_24),
                            modifier = Modifier
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    enabled = list[pagerState.currentPage].image_id != "ad"
                                ) {
                                    // Only opens the dialog; the choice of screen and the fetch
                                    // happen in wallpapersetalert's buttons.
                                    alertset.value = true
                                },
                            contentDescription = null,
                            tint = if (list[pagerState.currentPage].image_id == "ad") {
                                if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.Black else Color.White
                            } else {
                                if (utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
                            }

                        )
                    }
                }

            }
        }

    }
    // Hosts the ownership sheet. Its sheetState is the same one the info icon shows and
    // BackHandler hides.
    MainScreen(sheetState = sheetState, navController, mainActivity)

    if (like == 1) {
        AlertDialog(onDismissRequest = { },
            buttons = { }
        )
    }
}

// A favourites confirmation. The storage-permission rationale is SimpleAlertDialogimage.
@Composable
fun AddedToFavouritesAlert(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    // Composes nothing while the flag is false. A dismiss clears the flag, so the caller's
    // MutableState is the only switch.
    if (openDialog.value) {

        AlertDialog(
            onDismissRequest = {
                openDialog.value = false
            },


            buttons = {
                Card(
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp)
                )
                {
                    // White row inside a fixed 300 by 150dp card, holding the check icon followed
                    // by the message.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.White),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {


                        Image(
                            colorFilter = ColorFilter.tint(androidx.compose.ui.graphics.Color.Black),
                            painter = painterResource(id = R.drawable.ic_baseline_check_circle_outline_24),
                            modifier = Modifier
                                .width(50.dp)
                                .height(50.dp)
                                .align(Alignment.CenterVertically),
                            contentDescription = null,

                            )
                        Spacer(modifier = Modifier.size(10.dp))
                        Text(
                            text = "Added to Favourites.",
                            modifier = Modifier
                                .padding(7.dp)
                                .align(Alignment.CenterVertically),
                            color = androidx.compose.ui.graphics.Color.Black,
                            style = TextStyle(
                                fontSize = utils.fontsize.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        Spacer(modifier = Modifier.size(10.dp))

                    }
                }
            }
        )
    }
}

// Dialog for choosing where the wallpaper is set
@OptIn(ExperimentalPagerApi::class)
@Composable fun wallpapersetalert(mainActivity: MainActivity,openDialog: MutableState<Boolean>,urlwithad:ArrayList<nativead_model>,pagerState:PagerState, circlealert: MutableState<Boolean>,bitmapshare: MutableState<Bitmap?>,openDialog1: MutableState<Boolean>) {
    // Draws only while openDialog is true. Dismiss and Cancel clear the flag, and the three action
    // builders receive it as well.
    if (openDialog.value){
        AlertDialog(
            onDismissRequest = {
                openDialog.value = false

            },

            buttons = {
                Card (modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight())
                {
                    val context = mainActivity
                    Column(

                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(color = androidx.compose.ui.graphics.Color.White),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        // Title sized two units above utils.fontsize; the body text and the
                        // buttons use two units below it.
                        Text(
                            text = "Set Wallpaper",
                            color = Color.Black, modifier = Modifier
                                .padding(8.dp),
                            style = TextStyle(
                                fontSize = ((utils.fontsize + 2)).sp ,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Spacer(modifier = Modifier.padding(3.dp))
                        Divider()
                        Spacer(modifier = Modifier.padding(5.dp))

                        Text(
                            color = Color.Black,
                            text = "Sets Alert  For Deciding Where Wallpaper Should be Set On Home Screen or On Lock Screen Or Both At One Time",
                            modifier = Modifier.padding(start = 14.dp, end = 8.dp),
                            style = TextStyle(
                                fontSize = (utils.fontsize - 2).sp ,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(top = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Each action builder is called during composition with the list, the
                            // pager state, the loading flag and this dialog's flag, and it returns
                            // the click handler.
                            TextButton(onClick = SetHomeWallpaperAction(urlwithad, pagerState, circlealert, openDialog)) {
                                Text(
                                    text = "HOME SCREEN", color = Color.Black, modifier = Modifier
                                        .padding(2.dp),
                                    style = TextStyle(
                                        fontSize = (utils.fontsize - 2).sp ,
                                        fontWeight = FontWeight.Bold
                                    ))
                            }

                            TextButton(onClick = SetLockWallpaperAction(urlwithad, pagerState, circlealert, openDialog)) {
                                Text(
                                    text = "LOCK SCREEN", color = Color.Black, modifier = Modifier
                                        .padding(2.dp),
                                    style = TextStyle(
                                        fontSize = (utils.fontsize - 2).sp ,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }

                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.End
                        ) {
                            TextButton(onClick = SetHomeAndLockWallpaperAction(urlwithad, pagerState, circlealert, openDialog)) {
                                Text(
                                    text = "BOTH", color = Color.Black, modifier = Modifier
                                        .padding(2.dp),
                                    style = TextStyle(
                                        fontSize = (utils.fontsize - 2).sp ,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }

                            // Cancel only closes the dialog; no load starts.
                            TextButton(onClick = {
                                openDialog.value = false

                            }) {
                                Text(
                                    text = "CANCEL", color = Color.Black, modifier = Modifier
                                        .padding(2.dp),
                                    style = TextStyle(
                                        fontSize = (utils.fontsize - 2).sp ,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }

                        }
                        Spacer(modifier = Modifier.padding(3.dp))


                    }
                }
            }
        )
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable

fun MainScreen(sheetState:ModalBottomSheetState, navController: NavController, mainActivity: MainActivity) {

    // The layout's own content is empty, so only the sheet (with a transparent background behind
    // BottomSheet's cards) and its scrim are drawn.
    ModalBottomSheetLayout(
        sheetContent = { BottomSheet(navController, sheetState,mainActivity)}
        ,
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent

    ) {
    }
}

// Bottom sheet with the ownership text and its options

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    navController: NavController,
    sheetState: ModalBottomSheetState, mainActivity: MainActivity
) {

    // It is Scope to open And close BottomSheet
    val scope = rememberCoroutineScope()
    // Two stacked cards: the ownership text with its options, then a separate Cancel card.
    Column(
        modifier = Modifier.padding( 7.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Card with the Ownership text from Res
        Card(
            modifier = Modifier
                .fillMaxWidth(),  shape = RoundedCornerShape(10.dp))
        {

            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = "Ownership",
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(12.dp),style=MaterialTheme.typography.h6
                )
                // Body text from the ownership string resource, justified.
                Text(
                    stringResource(R.string.ownership),
                    modifier = Modifier.padding(start = 10.dp, top = 7.dp, end = 10.dp) ,textAlign = TextAlign.Justify,style=MaterialTheme.typography.body1
                )

                Divider()
                Spacer(modifier = Modifier.height(4.dp))

                TextButton(
                    onClick = {
                        navController.popBackStack()
                        },
                    modifier = Modifier.fillMaxWidth(),


                ) { Text(
                    text = "Settings", textAlign = TextAlign.Center,

                    modifier = Modifier.padding(10.dp),style=MaterialTheme.typography.body1
                )
                }
                Divider()

                TextButton(
                    onClick = {
                        navController.popBackStack()
                        },
                    modifier = Modifier.fillMaxWidth(),


                ) {Text(
                    text = "Rate The App", textAlign = TextAlign.Center,

                    modifier = Modifier.padding(10.dp),style=MaterialTheme.typography.body1
                )
                }

                Divider()
                // Finishes the hosting activity, which closes this screen with it.
                TextButton(
                    onClick = {

                        mainActivity.finish()
                        },
                    modifier = Modifier.fillMaxWidth(),

                ) {

                    Text(
                        text = "Exit The App", textAlign = TextAlign.Center,
                        modifier = Modifier.padding(10.dp),style=MaterialTheme.typography.body1
                    )
                }

            }

        }

        Divider()
        Spacer(modifier = Modifier.padding(2.dp))
        Card(
            shape = RoundedCornerShape(10.dp))
        {
            // Closes the Bottom sheet
            TextButton(
                onClick = {

                    scope.launch {
                        // Hides the sheet without navigating.
                        sheetState.hide()
                    }
                },
                modifier = Modifier.fillMaxWidth(),

                ) {

                Text(
                    text = "Cancel", textAlign = TextAlign.Center,
                    modifier = Modifier.padding(10.dp),style=MaterialTheme.typography.body1
                )
            }
        }
    }
}


// Loads the current page's image into bitmapshare in the background
@OptIn(ExperimentalPagerApi::class)
fun walldownbitmap(
    mainActivity: MainActivity,
    pagerState: PagerState,
    urlwithad:ArrayList<nativead_model>,
    wallpaperdownload: MutableState<Boolean>,
    bitmapconvert: MutableState<Boolean>,
    circlealert: MutableState<Boolean>,
    hider: MutableState<Boolean>,
    bitmapconver: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
) {
    // A body that does not decode as an image fails like a network error (IOException).
    lateinit var bitmap1: Bitmap
    // The work is split across the three overrides: flags raised in onPreExecute, the HTTP fetch
    // and decode in doInBackground, flags lowered in onPostExecute. execute() starts it.
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // hider and bitmapconver are set before the download so the screen switches to the
            // screenshot box. The capture resets them after a load; a failed load resets bitmapconver.
            hider.value = true
            bitmapconver.value = true
            // Shows the loading dialog for the whole fetch.
            circlealert.value = true
        }

        override fun doInBackground(vararg params: Int?): Boolean {
            try {
                // Uses the image_url of the page that is current when the fetch runs. A malformed
                // URL throws MalformedURLException, a subclass of IOException, so it also ends in
                // the false path.
                val url = URL(urlwithad[pagerState.currentPage].image_url)
                // The cast holds for both http and https, since HttpsURLConnection extends
                // HttpURLConnection.
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                bitmap1 = BitmapFactory.decodeStream(input) ?: throw IOException("not an image: $url")
                // Published through the shared state, which recomposes the capture content that
                // reads it.
                bitmapshare.value = bitmap1


            } catch (e: IOException) {
                e.printStackTrace()
                // onPostExecute tests this false to undo the screen switch.
                return false
            }

            return true

        }

        override fun onPostExecute(result: Boolean?){
            super.onPostExecute(result)
            // Cleared whatever the result, so the loading dialog closes once the fetch ends.
            circlealert.value = false
            // A failed load leaves no bitmap to capture: back to the pager, with a message.
            if (result == false) { bitmapconver.value = false; Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show() }
        }
    }.execute()

}




/**
 * The save is skipped when the target file already exists, so an image is written only once. Any
 * exception is printed and told in a toast; the state is left unchanged.
 */
fun saveWallpaperToStorage(
    bitmap1: Bitmap, mainActivity:      MainActivity, index: Int, state: MutableState<Boolean>,urlwithad:ArrayList<nativead_model>
) {
    try {
        // index is a position in urlwithad, and the same wall_id is used here as in the viewer's
        // downloaded check, so both look at one file.
        if (!savedWallpaperFile(wall_id = "IMG_${urlwithad[index].image_id}", mainActivity).exists()) {
            // This folder matches the one savedWallpaperFile builds, so both must change together.
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + mainActivity.resources.getString(R.string.app_name).replace(" ", "")+File.separator+"Wallpaper"

            val fileOne = File(imagesDir)
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // surfaces as an exception from FileOutputStream and lands in the catch.
            if (!fileOne.exists()) {
                fileOne.mkdirs()
            }

            // Same path as the existence check above.
            val file = savedWallpaperFile(wall_id = "IMG_${urlwithad[index].image_id}", mainActivity)
            // JPEG quality 100 gives the largest, least lossy output. use closes the stream on a failure too.
            FileOutputStream(file).use { fOut ->
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
            }
            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()

            // Sets the caller's downloaded flag, which swaps the download icon for a check.
            state.value = true
        }

    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(mainActivity, "Image not saved", Toast.LENGTH_SHORT).show()
    }
}


// This is Path Of File Saving to External Storage
fun savedWallpaperFile(wall_id: String, mainActivity: MainActivity): File {
    // The folder is Pictures/<app name with spaces removed>/Wallpaper on shared external storage;
    // for an app name "A B" it is Pictures/AB/Wallpaper.
    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + mainActivity.resources.getString(R.string.app_name).replace(" ", "")+File.separator+"Wallpaper")
    // Puts "IMG_" in front of wall_id and adds ".jpg". Callers already pass "IMG_" plus the image
    // id, so an image_id of "42" becomes IMG_IMG_42.jpg.
    return File(dir, "IMG_" +  "$wall_id"+ ".jpg")
}

/**
 * Fetches and decodes on the calling thread. Returns null when the request throws an IOException,
 * or when decodeStream cannot decode the body and returns null.
 */
fun getBitmapFromURL(src: String): Bitmap? {
    return try {
        val url = URL(src)
        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
        connection.setDoInput(true)
        connection.connect()
        val input: InputStream = connection.getInputStream()
        BitmapFactory.decodeStream(input)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}


// This is Option for Setting Wallpaper
fun wallbitmap(
    mainActivity: MainActivity,
    urls:String,
    circlealert:MutableState<Boolean>,
    onHomeScreen: Boolean,
    onLockScreen: Boolean,
    openDialog: MutableState<Boolean>) {
    // The flags onHomeScreen and onLockScreen mean home screen and lock screen, and are passed through to
    // onWallpaperChanged.
    lateinit var bitmap1: Bitmap
    // Only the loading flag is handled here. Applying the wallpaper, the toasts and closing the
    // dialog all happen inside onWallpaperChanged, which is called straight from doInBackground.
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            circlealert.value = true
        }

        override fun doInBackground(vararg params: Int?): Boolean {
            try {
                val url = URL(urls)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                bitmap1 = BitmapFactory.decodeStream(input) ?: throw IOException("not an image: $urls")
                // Runs inside doInBackground, so the wallpaper is applied before onPostExecute
                // clears the loading flag.
                onWallpaperChanged(bitmap1,onHomeScreen,onLockScreen, mainActivity,openDialog)


            } catch (e: IOException) {
                // A failed fetch is only printed: there is no toast, and openDialog stays as it
                // was.
                e.printStackTrace()
            }

            return true

        }

        override fun onPostExecute(result: Boolean?){
            super.onPostExecute(result)
            // Clears the loading dialog whatever happened.
            circlealert.value = false
        }
    }.execute()

}

// This is Option for Setting Wallpaper
fun onWallpaperChanged(bitmap: Bitmap?, onHomeScreen: Boolean, onLockScreen: Boolean, mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    // Gets the system WallpaperManager for mainActivity's context.
    val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(mainActivity)
    try {
        // In setBitmap, the null crop hint means the whole bitmap, true allows backup, and the
        // flag picks the screen; this four-argument form and the FLAG_ constants need API 24. With
        // both flags set there are two separate calls, lock screen first, so if the second call
        // throws, the lock screen has already changed.
        if (onLockScreen && onHomeScreen) {
            //Set the wallpaper
            wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK )
            wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM )
        }

       else if (onLockScreen) {
            //Set the wallpaper
            wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK )
        } else if (onHomeScreen) {
            //Set the wallpaper
            wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM )
        }

        // Reached from a loader's doInBackground, so the toast is posted to the main looper rather
        // than shown directly.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                utils.activity,
                "Wallpaper Set!",
                Toast.LENGTH_SHORT
            ).show()
        }
        // The set-wallpaper dialog closes only after a successful set; the error path below leaves
        // it open.
        openDialog.value = false
    } catch (e: IOException) {

        e.printStackTrace()
        // Posted to the main looper like the success toast, as this runs off the UI thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                mainActivity,
                "Error!",
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}


// Loads the current page's image into bitmapshare in the background for sharing
@OptIn(ExperimentalPagerApi::class)
fun walldownbitmapshare(
    mainActivity: MainActivity,
    pagerState: PagerState,
    urlwithad:ArrayList<nativead_model>,
    wallpaperdownload: MutableState<Boolean>,
    bitmapconvert: MutableState<Boolean>,
    circlealert: MutableState<Boolean>,
    hider: MutableState<Boolean>,
    bitmapconver: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
) {
    // This is the same as walldownbitmap. The wallpaperCaptureAction value set by the caller decides
    // whether the captured bitmap is shared or saved.
    lateinit var bitmap1: Bitmap
    // Its override bodies match walldownbitmap's, so the two loaders stay in step only if they are
    // edited together.
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            hider.value = true
            bitmapconver.value = true
            circlealert.value = true
        }

        override fun doInBackground(vararg params: Int?): Boolean {
            try {
                val url = URL(urlwithad[pagerState.currentPage].image_url)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                bitmap1 = BitmapFactory.decodeStream(input) ?: throw IOException("not an image: $url")
                // Written into the shared state for the capture content, exactly as in
                // walldownbitmap.
                bitmapshare.value = bitmap1


            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }

            return true

        }

        override fun onPostExecute(result: Boolean?){
            super.onPostExecute(result)
            circlealert.value = false
            // As in walldownbitmap, a failure switches back to the pager and shows an error toast.
            if (result == false) { bitmapconver.value = false; Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show() }
        }
    }.execute()

}
