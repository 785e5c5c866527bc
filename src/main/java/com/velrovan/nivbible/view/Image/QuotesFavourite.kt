/*
 * Shows the stored favourite images in a swipeable pager and lets the user remove the current one,
 * download it into the public Pictures folder, or share it. The list comes from the
 * activity-scoped favourite view model's LiveData. Download and Share clear `bitmapshare` and call
 * `fetchImageToSave` or `fetchImageToShare`, whose work fills `bitmapshare` and sets
 * `screenshotState`, so the pager is replaced by a `ScreenshotBox` holding `ScreenshotBoxContent`.
 * `downloadedImageFile` gives the single path used by every existence check and by
 * `saveFavouriteImage`. The top-level `screenshotPurpose` and `screenshotStates` are shared state,
 * and `favouritequotes` must assign `screenshotStates` before anything reads it.
 */
@file:OptIn(ExperimentalPagerApi::class)

package com.velrovan.nivbible.view.image

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewModel.favourite_viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Request code sent with every WRITE_EXTERNAL_STORAGE request in this file, from both the Download
 * button and the rationale dialog's OK button, so the activity's permission result can be matched
 * to these requests.
 */
private const val REQUEST_CODE = 100
/**
 * Builds the whole favourites screen. `indexs` must be a decimal string, because `toInt()` throws
 * NumberFormatException otherwise, and it only picks the page shown first. Nothing at all, not
 * even the top bar, is drawn until the favourites list is non-empty.
 */
@Composable
fun favouritequotes(navController: NavHostController, mainActivity: MainActivity, indexs: String) {
    // The global `screenshotStates` is reassigned on every recomposition. This has to happen
    // before the `ScreenshotBox` below reads it, and before any other reader touches it, because a
    // `lateinit` read before the first assignment throws UninitializedPropertyAccessException.
    screenshotStates = rememberScreenshotStates()
    // False shows the pager and true shows the screenshot box instead. The fetch functions set it
    // to true in `onPreExecute`, and set it back to false only when no bitmap was decoded.
    var screenshotState = remember { mutableStateOf(false) }
    // The view model is scoped to `mainActivity`, so it is the same instance every screen of that
    // activity gets, and the same object as `favouriteviewmodel` below, since ViewModelProvider
    // returns one instance per owner and class.
    val viewModel =
        ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)

    // The initial page is only read when the pager state is first created. For example "3" opens
    // on the fourth favourite, and later changes to `indexs` do not move the pager.
    val pagerState = rememberPagerState(indexs.toInt())
    // The LiveData is observed with an empty list as its start value. The first frames therefore
    // fall through the `isNotEmpty` check below and draw nothing until the view model emits.
    var getalldata = viewModel.getalldata.observeAsState(listOf()).value
    val imageid = remember {
        mutableStateOf(false)
    }
    // Set to true together with `screenshotState` when a fetch starts, and back to false when it
    // fails. It is passed on to `ScreenshotBoxContent` along with the other flags.
    val hider = remember {
        mutableStateOf(false)
    }

    // Drives `LoadingDialog`. The fetch functions turn it on before the network work and off once
    // the work has finished, whether or not it succeeded.
    var circlealert = remember {
        mutableStateOf(false)
    }
    // The connection is checked once, when this state is first remembered. Afterwards only the Try
    // Again button writes it, so a connection lost later does not switch the screen to the offline
    // view.
    var networkStatus = remember {
        mutableStateOf(checkForInternet(mainActivity))
    }
    // The cast throws ClassCastException if the composition's context is not an Activity. The
    // value is only used as the context for the remove toast.
    var activity = LocalContext.current as Activity
    var favouriteviewmodel =
        ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // Nothing in this file assigns a bitmap to it, so it only gives `bitmapshare` below its
    // initial value of null.
    var bitmapSize by remember { mutableStateOf<Bitmap?>(null) }
    // The action buttons are drawn only while this is false.
    val hide = remember { mutableStateOf(false) }
    val controller = rememberScreenshotController()
    val scope = rememberCoroutineScope()
    val getindex = remember {
        mutableStateOf(pagerState.currentPage)
    }
    // Opens `StoragePermissionDialog`. The Download button sets it when Android says a rationale
    // should be shown before asking for storage access again.
    val openDialog = remember { mutableStateOf(false) }
    // While true, the remove button is replaced by a progress spinner.
    val loadClicker = remember {
        mutableStateOf(false)
    }
    // Every composition that sees the flag set posts another one-second reset to the main looper,
    // so several resets can be pending at once. Each of them only writes false.
    if (loadClicker.value) {
        val ui = Handler(Looper.getMainLooper())
        ui.postDelayed({
            loadClicker.value = false
        }, 1000)
    }
    // In dark mode the bar is black. Otherwise it uses the saved theme colour string, or a fixed
    // default when none is saved. `parseColor` throws IllegalArgumentException for a saved string
    // it cannot parse.
    val themecolor =
        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
            android.graphics.Color.parseColor("#000000")
        } else {
            if (utils.sharedHelper.getString(mainActivity, utils.theme)
                    .isNullOrEmpty()
            ) {
                android.graphics.Color.parseColor("#3e54af")
            } else {
                android.graphics.Color.parseColor(
                    utils.sharedHelper.getString(
                        mainActivity,
                        utils.theme
                    )
                )
            }

        }
    // The whole screen is built inside this check, so an empty list shows a blank composable
    // rather than the top bar.
    if(getalldata.isNotEmpty()) {
        // Tracks whether the current page's image already exists on disk, which chooses the check
        // or download icon. It is remembered without a key, so its first value comes from the page
        // open at first composition. Scrolling and the Download flow refresh it after that.
        var wallpaperdownload = remember {
            mutableStateOf(
                downloadedImageFile(
                    "IMG_${getalldata[pagerState.currentPage].image_id}",
                    mainActivity
                ).exists()
            )
        }

        // The dialog composable draws nothing unless `openDialog` is true, so it can sit here
        // outside the layout.
        StoragePermissionDialog(mainActivity, openDialog)

        // The page background follows the saved dark flag, grey in dark mode and white otherwise.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                        Color(android.graphics.Color.parseColor("#454545"))
                    } else {
                        Color.White
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar holds a back arrow at the start and a centred title. The title is also
            // attached to the screenshot controller.
            TopAppBar(backgroundColor = Color(themecolor)) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(themecolor)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The back arrow has no ripple because its indication is null, and it
                    // navigates through `utils.goback`.
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null,
                                onClick = {
                                    utils.goback(navController)
                                }
                            ),
                        tint = Color.White
                    )

                    Text(
                        text = stringResource(R.string.label_Quotes),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .attachController(controller),
                        color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // When offline, this view replaces the pager and the action row completely, not just
            // the image area.
            if (!networkStatus.value) {
                Column(
                    modifier = Modifier.fillMaxSize(),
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
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .size(utils.iconfortopbar.dp)
                                .align(Alignment.TopCenter)
                        )
                        Spacer(modifier = Modifier.padding(10.dp))
                        Text(
                            text = "Please check your Internet " +
                                    "Connection And Try Again",
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center),
                            textAlign = TextAlign.Center
                        )

                        // Re-checking the connection writes `networkStatus`, and that recomposes
                        // the screen into the pager branch when the check now passes.
                        OutlinedButton(
                            onClick = {

                                networkStatus.value = checkForInternet(mainActivity)
                            },
                            modifier = Modifier.align(Alignment.BottomCenter),
                            shape = RoundedCornerShape(20.dp),
                            border = BorderStroke(2.dp, buttonBlue)
                        ) {
                            Text("Try Again")

                        }


                    }


                }
            } else if (getalldata.isEmpty()) {
                Text(text = "No Images Found")
            } else {
                // Holds the fetched image. Each Download and Share press clears it before
                // fetching, so the screenshot content never shows the previous page's bitmap while
                // the new one loads.
                val bitmapshare = remember { mutableStateOf(bitmapSize) }
                // The dialog is composed here but shows only while `circlealert` is true.
                LoadingDialog(mainActivity, circlealert)
                // The same slot shows either the pager or the screenshot box, with matching
                // padding and weight. Swapping between them therefore does not shift the action
                // row.
                if (!screenshotState.value) {
                    // Weight 1.7 against the action row's 0.5 gives the pager 1.7 / 2.2, about 77
                    // %, of the height left under the top bar.
                    HorizontalPager(
                        count = getalldata.size,
                        modifier = Modifier
                            .weight(1.7f)
                            .padding(start = 20.dp, top = 30.dp, bottom = 0.dp, end = 20.dp),
                        state = pagerState
                    ) { page ->

                        Card(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                // The URL is remembered per page slot and keyed on the list, so when
                                // the list changes under the same page index, such as after a
                                // deletion, the slot shows the image now at that index.
                                val imageURL = remember(getalldata) {
                                    getalldata[page].favourite_imageurl
                                }

                                // Coil loads the URL, shows the loading drawable until it
                                // finishes, and shows the failure drawable if the load fails.
                                val image = coil.compose.rememberImagePainter(
                                    data = imageURL,
                                    builder = {
                                        placeholder(R.drawable.loading)
                                        error(R.drawable.loadingimagefailed)
                                    }
                                )
                                // FillBounds stretches the image to the card's exact size, so
                                // images whose aspect ratio differs from the card are distorted
                                // rather than cropped.
                                Image(
                                    painter = image,
                                    contentDescription = "",
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.FillBounds
                                )


                            }
                        }

                    }

                } else {
                    // This box is shown only after a fetch has started. It stays on screen after a
                    // successful fetch, because only a failed fetch resets `screenshotState`.
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 30.dp, bottom = 0.dp, end = 20.dp)
                            .weight(1.7f), contentAlignment = Alignment.TopStart
                    ) {
                        // Wraps the card in the capture area backed by the global
                        // `screenshotStates` assigned at the top of this function.
                        ScreenshotBox(screenshotState = screenshotStates) {
                            Card(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .fillMaxSize(), shape = RoundedCornerShape(10.dp),

                                ) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .weight(1f)
                                            .background(
                                                Color.White
                                            ),
                                        contentAlignment = Alignment.BottomEnd
                                    ) {
                                        // The call's result is itself invoked by the trailing
                                        // parentheses. It receives the fetched bitmap holder, the
                                        // visibility flags, the pager state, the downloaded flag
                                        // and the list.
                                        ScreenshotBoxContent(bitmapshare, hider, mainActivity, screenshotState, pagerState, wallpaperdownload, getalldata)()
                                    }
                                }
                            }
                        }

                    }
                }
                // While the user swipes, the on-disk check is repeated on every recomposition for
                // whatever page is current at that moment. This keeps the Download icon in step
                // with the page being shown.
                if (pagerState.isScrollInProgress) {
                    wallpaperdownload.value =
                        downloadedImageFile(
                            "IMG_${getalldata[pagerState.currentPage].image_id}",
                            mainActivity
                        ).exists()

                }
                // The action row takes the remaining 0.5 weight below the image area.
                Row(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(start = 14.dp, end = 14.dp, top = 0.dp, bottom = 0.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Holds the remove, Download and Share buttons left to right. Their weights
                    // are 0.9, 1 and 0.8, so Download is the widest.
                    if (!hide.value) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,

                            ) {
                            // The Download button shows a check mark once the current page's file
                            // exists, and the download arrow otherwise.
                            var icon = R.drawable.check
                            if (!wallpaperdownload.value) {
                                icon = R.drawable.download
                            }
                            // Removing the last remaining favourite first pops the screen and then
                            // still deletes that page's image id. With any other list size the
                            // screen stays and the refreshed list reaches the pager.
                            if (!loadClicker.value) {
                                (OutlinedButton(
                                    onClick = {
                                        Toast.makeText(
                                            activity,
                                            " Removed From Favourites",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        if (getalldata.size == 1) {
                                            // Leaves the screen before the list becomes empty,
                                            // because an empty list renders nothing here.
                                            navController.popBackStack()
                                        }
                                        favouriteviewmodel.deleteimage(getalldata[pagerState.currentPage].image_id)
                                    },
                                    modifier = Modifier.weight(0.9F),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#F0F0F0")))
                                ) {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceEvenly
                                    ) {
                                        Icon(
                                            imageVector = Icons.Default.Favorite,
                                            contentDescription = "fav",
                                            modifier = Modifier.size(utils.icons.dp),
                                            tint = Color.Black
                                        )
                                        Text(
                                            text = "Downloaded",
                                            color = Color.Black,
                                            fontSize = 13.sp
                                        )
                                    }
                                })
                            } else {
                                // Spinner shown in place of the remove button while `loadClicker`
                                // is true.
                                CircularProgressIndicator(modifier = Modifier.size(utils.iconfortopbar.dp))
                            }
                            // The `screenshotPurpose` flag set below is global state, 1 for download
                            // and 0 for share. Other code can read it to tell which action
                            // produced the screenshot.
                            Spacer(modifier = Modifier.padding(1.dp))
                            (OutlinedButton(
                                onClick = {
                                    screenshotPurpose = 1
                                    // The storage permission is asked from M up to P only: from Q on
                                    // the manifest no longer declares it and it is never granted.
                                    if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.Q) {
                                        // From M up to P the flow is this: if the permission is
                                        // denied and a rationale is due, the dialog opens; if it
                                        // is denied with no rationale, the permission is
                                        // requested; if it is granted, the internet and file
                                        // checks run and then the fetch starts.
                                        val permissionCheck1 =
                                            ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                        // For WRITE_EXTERNAL_STORAGE, checkSelfPermission returns
                                        // either PERMISSION_DENIED or PERMISSION_GRANTED, so the
                                        // else-if below covers the granted case.
                                        if (permissionCheck1 == PackageManager.PERMISSION_DENIED) {
                                            // Android reports true here after the user has denied
                                            // the request once without choosing not to be asked
                                            // again. On a first request it is false, so the code
                                            // goes straight to the request.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            ) {
                                                // The dialog explains the need. Its OK button sends
                                                // the same permission request with `REQUEST_CODE`.
                                                openDialog.value = true

                                            } else {
                                                // This branch is reached right after the check saw a
                                                // denial, so in practice the permission is requested
                                                // unless it was granted in the meantime.
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {
                                                    // The fetch needs the network, so without a
                                                    // connection only a toast is shown and no state
                                                    // changes.
                                                    if (checkForInternet(utils.activity)) {
                                                        // An existing file means the image was saved before,
                                                        // so the press only shows a toast and no download
                                                        // starts.
                                                        if (!downloadedImageFile(
                                                                "IMG_${getalldata[pagerState.currentPage].image_id}",
                                                                mainActivity
                                                            ).exists()
                                                        ) {
                                                            // Clearing the bitmap first keeps the screenshot
                                                            // content from showing the earlier image while the
                                                            // fetch runs.
                                                            bitmapshare.value = null;
                                                            //downloading...
                                                            fetchImageToSave(
                                                                mainActivity,
                                                                pagerState,
                                                                getalldata,

                                                                wallpaperdownload,
                                                                imageid,
                                                                circlealert,
                                                                bitmapshare,
                                                                hider,
                                                                screenshotState
                                                            )
                                                        } else {
                                                            utils.ToastMessage(
                                                                utils.activity,
                                                                "Image already download"
                                                            )
                                                        }

                                                    } else {
                                                        utils.ToastMessage(
                                                            utils.activity,
                                                            "Check your internet connection."
                                                        )
                                                    }


                                                } else {
                                                    // Requesting the permission
                                                    ActivityCompat.requestPermissions(
                                                        mainActivity, arrayOf(
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        ),
                                                        REQUEST_CODE
                                                    )
                                                }
                                            }

                                        } else if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {

                                            // The granted path repeats the internet check, file
                                            // check and fetch from the branch above. A change to
                                            // this sequence has to be made in all three copies.
                                            if (checkForInternet(utils.activity)) {
                                                if (!downloadedImageFile(
                                                        "IMG_${getalldata[pagerState.currentPage].image_id}",
                                                        mainActivity
                                                    ).exists()
                                                ) {
                                                    bitmapshare.value = null;
                                                    //downloading...
                                                    fetchImageToSave(
                                                        mainActivity,
                                                        pagerState,
                                                        getalldata,

                                                        wallpaperdownload,
                                                        imageid,
                                                        circlealert,
                                                        bitmapshare,
                                                        hider,
                                                        screenshotState
                                                    )
                                                } else {
                                                    utils.ToastMessage(
                                                        utils.activity,
                                                        "Image already download"
                                                    )
                                                }

                                            } else {
                                                utils.ToastMessage(
                                                    utils.activity,
                                                    "Check your internet connection."
                                                )
                                            }


                                        } else {
                                            // Requesting the permission
                                            ActivityCompat.requestPermissions(
                                                mainActivity, arrayOf(
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ),
                                                REQUEST_CODE
                                            )
                                        }

                                    } else {

                                        // Before M and from Q on, no runtime permission is
                                        // checked. The same internet check, file check and fetch
                                        // run directly.
                                        if (checkForInternet(utils.activity)) {
                                            if (!downloadedImageFile(
                                                    "IMG_${getalldata[pagerState.currentPage].image_id}",
                                                    mainActivity
                                                ).exists()
                                            ) {
                                                bitmapshare.value = null;
                                                //downloading...
                                                fetchImageToSave(
                                                    mainActivity,
                                                    pagerState,
                                                    getalldata,
                                                    wallpaperdownload,
                                                    imageid,
                                                    circlealert,
                                                    bitmapshare,
                                                    hider,
                                                    screenshotState
                                                )
                                            } else {
                                                utils.ToastMessage(
                                                    utils.activity,
                                                    "Image already download"
                                                )
                                            }


                                        } else {
                                            utils.ToastMessage(
                                                utils.activity,
                                                "Check your internet connection."
                                            )
                                        }
                                        // Only the path without a permission check (before M, and
                                        // from Q on) re-reads the file here. The fetch is
                                        // asynchronous, so the file may not exist yet at this
                                        // point.
                                        wallpaperdownload.value =
                                            downloadedImageFile(
                                                "IMG_${getalldata[pagerState.currentPage].image_id}",
                                                mainActivity
                                            ).exists()
                                    }

                                },
                                modifier = Modifier.weight(1F),

                                colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#F0F0F0")))
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceEvenly,
                                ) {
                                    // The tint resolves to black in either theme.
                                    Icon(
                                        painter = painterResource(icon),
                                        contentDescription = "Www",
                                        modifier = Modifier.size(utils.icons.dp),
                                        tint = if (utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        )
                                            Color.Black else Color.Black
                                    )
                                    Text(
                                        text = "Download",
                                        color = Color.Black,
                                        fontSize = 13.sp
                                    )
                                }
                            })
                            Spacer(modifier = Modifier.padding(1.dp))

                            (OutlinedButton(
                                onClick = {
                                    screenshotPurpose = 0
                                    if (checkForInternet(utils.activity)) {
                                        // The bitmap is cleared before the fetch for the same
                                        // reason as in the download path.
                                        bitmapshare.value = null;
                                        //downloading...
                                        fetchImageToShare(
                                            mainActivity,
                                            pagerState,
                                            getalldata,

                                            wallpaperdownload,
                                            circlealert,
                                            bitmapshare,
                                            hider,
                                            screenshotState
                                        )
                                    } else {
                                        utils.ToastMessage(
                                            utils.activity,
                                            "Check your internet connection."
                                        )
                                    }

                                },
                                modifier = Modifier.weight(0.8F),
                                colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#F0F0F0")))
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceEvenly
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Share,
                                        contentDescription = "Wee",
                                        modifier = Modifier.size(utils.icons.dp),
                                        tint = if (utils.sharedHelper.getBoolean(
                                                mainActivity,
                                                utils.dark
                                            )
                                        ) Color.Black else Color.Black
                                    )
                                    Text(
                                        text = "Share",
                                        color = Color.Black,
                                        fontSize = 13.sp
                                    )
                                }
                            })
                        }

                    }
                }
            }
        }
    }
}


/**
 * A process-wide flag, 1 after Download and 0 after Share. The last press wins, whichever screen
 * reads it.
 */
var screenshotPurpose = 0

/**
 * Global capture state that `favouritequotes` assigns on each composition. Reading it before that
 * screen has composed once throws UninitializedPropertyAccessException.
 */
lateinit var screenshotStates: ScreenshotState

/**
 * Writes the bitmap as a full-quality JPEG to the file `downloadedImageFile` gives for the image id. It
 * skips the write if that file already exists, so a file is never overwritten. Any failure is only
 * logged, and the flag stays false.
 */
fun saveFavouriteImage(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    page: Int,
    wallpaperdownload: MutableState<Boolean>,
    favourites: List<favourite>
) {
    // Every exception is caught, including an out-of-range `page`, a directory that cannot be
    // created, or a failed write. None of them reaches the caller.
    try {
        // For example, with image id 42 and the app name "My App", the file checked is
        // Pictures/MyApp/Images/IMG_42.jpg.
        if (!downloadedImageFile("IMG_${favourites[page].image_id}", mainActivity).exists()) {
            // This rebuilds the same directory as `downloadedImageFile`'s parent. The two must be
            // changed together, or the existence checks and the write point at different places.
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).toString() + File.separator +
                        mainActivity.resources.getString(
                            R.string.app_name
                        ).replace(" ", "") + File.separator + "Images"
            // The result of `mkdirs` is not checked. If the folder still does not exist, opening
            // the stream below throws and the catch logs it.
            val dirs = File(imagesDir)
            if (!dirs.exists()) {
                dirs.mkdirs()
            }
            val image = downloadedImageFile("IMG_${favourites[page].image_id}", mainActivity)
            val fos = FileOutputStream(image)
            // Quality 100 is the highest JPEG quality, so the file is as large as JPEG makes it
            // for this bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
            // Setting the flag switches the Download icon to the check mark on the next
            // recomposition.
            wallpaperdownload.value = true
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/** The downloaded image's file: Pictures/<app name without spaces>/Images/<name>.jpg. */
fun downloadedImageFile(name: String, mainActivity: MainActivity): File = File(
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator +
            mainActivity.resources.getString(R.string.app_name).replace(" ", "") + File.separator + "Images",
    "$name.jpg"
)

/** The progress dialog shown while an image is fetched for download or share. */
@Composable
fun LoadingDialog(mainActivity: MainActivity, circlealert: MutableState<Boolean>) {
    // The empty `onDismissRequest` means back presses and taps outside do nothing. Only setting
    // `circlealert` to false removes the spinner.
    if (circlealert.value) {
        androidx.compose.ui.window.Dialog(onDismissRequest = {}) { CircularProgressIndicator() }
    }
}

/**
 * Opens an HTTP connection to `src` and decodes the response body into a bitmap. A body that is
 * not a decodable image gives null, and an IOException, including MalformedURLException for a bad
 * URL, is logged and also gives null.
 */
fun getBitmapFromURLimage(src: String?): Bitmap? {
    return try {
        val url = URL(src)
        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        BitmapFactory.decodeStream(input)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * The rationale dialog. Cancel only closes it, while OK closes it and asks for
 * WRITE_EXTERNAL_STORAGE with `REQUEST_CODE`, so the result arrives in the activity like a direct
 * request.
 */
@Composable
fun StoragePermissionDialog(
    mainActivity: MainActivity, openDialog: MutableState<Boolean>
) {
    if (openDialog.value) {
        // Only the `buttons` slot is used, so the fixed 300 by 150 dp card holds both the message
        // and the two buttons.
        androidx.compose.material.AlertDialog(
            onDismissRequest = {
                // Dismiss the dialog when the user clicks outside the dialog or on the back
                // button.
                openDialog.value = false
            },
            buttons = {
                Card(
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(10.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(text = "Storage permission is needed to download images")
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            TextButton(onClick = { openDialog.value = false }) {
                                Text("Cancel")
                            }
                            TextButton(onClick = {
                                openDialog.value = false
                                ActivityCompat.requestPermissions(
                                    mainActivity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    REQUEST_CODE
                                )
                            }) {
                                Text("OK")
                            }
                        }
                    }
                }
            }
        )

    }
}

/**
 * Fetches the current page's image off the main thread into `bitmapshare`. The page index is read
 * when the background work runs, not when the button was pressed. The `downloaded` and
 * `imageid` parameters are not used here.
 */
fun fetchImageToSave(
    mainActivity: MainActivity,
    pagerState: PagerState,
    favourites: List<favourite>,
    downloaded: MutableState<Boolean>,
    imageid: MutableState<Boolean>,
    circlealert: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
    hider: MutableState<Boolean>,
    screenshotState: MutableState<Boolean>

) {
    // The bitmap is kept outside the task object so `doInBackground` can both assign it and base
    // its return value on it.
    var bitmap: Bitmap? = null
    // The Int parameters are never read, and `execute()` is called without any. The Boolean result
    // tells `onPostExecute` whether a bitmap was decoded.
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // The flags are set before the network work, so the pager is replaced and the spinner
            // shows at once. On failure the same flags are reset in `onPostExecute`.
            hider.value = true
            screenshotState.value = true

            circlealert.value = true
        }

        override fun doInBackground(vararg params: Int?): Boolean {

            try {
                // A URL string that is not a valid URL throws MalformedURLException, an
                // IOException, so it ends in the same failure path as a network error.
                val url = URL(favourites[pagerState.currentPage].favourite_imageurl)
                val connection: HttpURLConnection =
                    url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input: InputStream = connection.inputStream
                // On an IOException nothing is written, so `bitmapshare` stays null and `false` is
                // returned. A body that is not a decodable image gives null the same way.
                bitmap = BitmapFactory.decodeStream(input)
                bitmapshare.value = bitmap
            } catch (e: IOException) {
                e.printStackTrace()

            }
            // Success means a decoded bitmap, not a file on disk.
            return bitmap != null
        }


        /**
         * On success `screenshotState` stays true, so the screenshot box keeps showing the fetched
         * bitmap.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // This hides the progress dialog. It does not save the bitmap to storage.
            circlealert.value = false
            // With no image the screenshot box would stay empty: the pager comes back instead.
            if (result != true) {
                hider.value = false
                screenshotState.value = false
                utils.ToastMessage(mainActivity, "Image not loaded, try again.")
            }
        }
    }.execute()
}

/**
 * Same fetch as `fetchImageToSave`, used for sharing. The `wallpaperdownload` flag is taken as a
 * parameter but never changed.
 */
fun fetchImageToShare(
    mainActivity: MainActivity,
    pagerState: PagerState,
    favourites: List<favourite>,
    wallpaperdownload: MutableState<Boolean>,

    circlealert: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
    hider: MutableState<Boolean>,
    screenshotState: MutableState<Boolean>

) {
    // Same local holder as in the save fetch, assigned in the background step and checked for the
    // result.
    var bitmap: Bitmap? = null
    // A new task object is built and executed on every Share press.
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // Before the download begins, the pager is swapped for the screenshot box and the
            // spinner is shown.
            hider.value = true
            screenshotState.value = true

            circlealert.value = true
        }

        override fun doInBackground(vararg params: Int?): Boolean {

            try {
                // The page index is read when the background work runs, so a swipe made after the
                // press changes which image is fetched.
                val url = URL(favourites[pagerState.currentPage].favourite_imageurl)
                val connection: HttpURLConnection =
                    url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input: InputStream = connection.inputStream
                // `decodeStream` returns null for a body it cannot decode, so the result below is
                // false even though no exception was thrown.
                bitmap = BitmapFactory.decodeStream(input)
                bitmapshare.value = bitmap
            } catch (e: IOException) {
                e.printStackTrace()

            }
            // Reports whether a bitmap was decoded. A failed connection and an undecodable body
            // both give false.
            return bitmap != null
        }


        /**
         * Hides the spinner whatever the result. On success the screenshot box stays up with the
         * new bitmap.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            circlealert.value = false
            // With no image the pager comes back, as in the save fetch, and the user is told to
            // retry.
            if (result != true) {
                hider.value = false
                screenshotState.value = false
                utils.ToastMessage(mainActivity, "Image not loaded, try again.")
            }
        }
    }.execute()
}
