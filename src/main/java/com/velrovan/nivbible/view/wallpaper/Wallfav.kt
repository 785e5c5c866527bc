/*
 * Shows the user's favourite wallpapers in a swipeable pager and lets them remove one, download
 * it, share it or open a set-as-wallpaper dialog. The list comes from wallpaperfavourite_viewmodel
 * as LiveData, and removals go back through the same view model. Download and share each start a
 * background task, wallfavdownbitmap or wallfavdownbitmapshare, that fetches the current page's
 * image URL and stores the decoded bitmap in shared Compose state. The same task flips flags that
 * swap the pager for a ScreenshotBox card, while circlealert drives a progress dialog.
 * favouriteCaptureAction records which icon started the load, and favouriteScreenshotState is the
 * capture state handed to ScreenshotBox, so it must be assigned before that box is composed.
 */
package com.velrovan.nivbible.view.wallpaper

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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.utils.Companion.dark
import com.velrovan.nivbible.view.utils.Companion.fontsizefortoppar
import com.velrovan.nivbible.view.utils.Companion.iconfortopbar
import com.velrovan.nivbible.view.utils.Companion.interactionSource
import com.velrovan.nivbible.view.utils.Companion.like
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.view.utils.Companion.theme
import com.velrovan.nivbible.view.utils.Companion.toppaddingforiconsindownloadpage
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewModel.wallpaperfavourite_viewmodel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Request code given to all three storage-permission requests in this file (the two download
 * branches and the explanation dialog's OK), so every result reaches the activity under this one
 * value.
 */
private const val REQUEST_CODE = 100

/**
 * Set to 1 by the download icon and to 0 by the share icon just before a load is attempted; it
 * keeps the last value until another of those icons is tapped.
 */
var favouriteCaptureAction = 0

/**
 * Top-level, so it outlives any one composition. wallpaperfavourite reassigns it on every
 * composition with the result of rememberScreenshotStates, and the capture branch hands it to
 * ScreenshotBox. Reading it before the screen has composed once throws
 * UninitializedPropertyAccessException.
 */
lateinit var favouriteScreenshotState : ScreenshotState

/**
 * Builds the whole screen from three inputs. The NavHostController is used for back and for
 * leaving after the last removal. The MainActivity owns the view model and serves as context for
 * preferences, permissions and toasts. indexss is the starting page as a decimal string: "3" opens
 * the pager on the fourth favourite, and a non-numeric string makes toInt throw
 * NumberFormatException during composition. The flags below are remembered and passed by reference
 * into helpers, so a helper that sets .value recomposes this screen.
 */
@Composable
fun wallpaperfavourite(navController: NavHostController, mainActivity: MainActivity, indexss: String) {

    // Must run before ScreenshotBox below reads favouriteScreenshotState. Otherwise the lateinit would
    // still be unset on the first composition.
    favouriteScreenshotState = rememberScreenshotStates()

    // False shows the pager and true shows the ScreenshotBox card. Both background tasks set it
    // true before loading and set it back to false only when the load fails. After a success, only
    // code that receives this flag, such as WallpaperFavouriteImageContent, can bring the pager
    // back.
    val bitmapconver = remember {
        mutableStateOf(false)
    }

    // View Models
    val favouriteViewModel = ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)

    // Pager state
    val pagerState = rememberPagerState(initialPage = indexss.toInt())
    // Passed as the fifth argument of wallfavdownbitmap, which binds it to the parameter named
    // bitmapconver. The screen's own bitmapconver goes to that function's bitmapconver1.
    var imageId = remember{
        mutableStateOf(false)
    }
    // Holds an empty list until the LiveData first emits, so the first frame renders nothing past
    // the guard below. Each emission, including the one after deleteimage, recomposes with the new
    // list, which is then indexed by pagerState.currentPage.
    val getalldata = favouriteViewModel.getalldata.observeAsState(listOf()).value

    // Only the title Text attaches to this controller in this composable, and no capture is taken
    // with it here.
    val appBarScreenshotController = rememberScreenshotController()

    var scope = rememberCoroutineScope()


    val clicker = remember {
        mutableStateOf(pagerState.currentPage)
    }

    // Raised by the wallpaper icon and handed to each page's WallpaperFavouriteAlertContent
    // together with circlealert and the pager state.
    val settingsAlert = remember {
        mutableStateOf(false)
    }
    // Set true by both background tasks before loading and handed to
    // WallpaperFavouriteImageContent along with the bitmap. No code in this composable clears it.
    var hider = remember {
        mutableStateOf(false)
    }

    // Drives LoadingAlertDialog. It is true while a download or share load runs and becomes false
    // when onPostExecute runs or the user dismisses the dialog.
    val circlealert = remember {
        mutableStateOf(false)
    }

    // Debounce for the remove icon. It stays true for about one second after a tap, and during
    // that time a spinner replaces the icon, so no further remove tap is possible.
    val loadClicker = remember {
        mutableStateOf(false)
    }
    if(loadClicker.value){
        // Runs on every composition while loadClicker is true and posts a reset to the main thread
        // 1000 ms later. If the screen recomposes several times within that second, several resets
        // are posted, and each sets the same false value.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed( {
            loadClicker.value = false
        }, 1000)
    }

    // ViewModelProvider with the same owner and class returns the same instance as
    // favouriteViewModel above. Removals through this reference therefore update the list observed
    // as getalldata.
    val wallpaperfavouriteViewModel = ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)
    // Checked once on first composition and kept across recompositions. Only the Try Again button
    // runs the check again, so this composable does not notice a connection that drops later.
    var networkStatus by remember { mutableStateOf(checkForInternet(mainActivity)) }

    // The cast throws ClassCastException if the composition's context is not an Activity. The
    // value is used only for the removal toast.
    var activity = (LocalContext.current as Activity)

    // Opens the storage-permission explanation (SimpleAlertDialogimage) after a denied request for
    // which a rationale should be shown. It is also passed to each page's content.
    var openDialog = remember { mutableStateOf(false) }

    // Holds the decoded image for the capture card. Inside the non-empty branch below, a second
    // remembered state seeded from this one shadows it, and the icons and tasks write that inner
    // state.
    var bitmapShare = remember{
        mutableStateOf<Bitmap?>(null)
    }

    var share = remember {
        mutableStateOf(false)
    }

    // Top bar colour. Dark mode gives black; otherwise it is the colour string stored under the
    // theme preference, or a fixed default when none is stored. parseColor throws
    // IllegalArgumentException if the stored string is not a colour it accepts.
    val statuebarColor =
        if(sharedHelper.getBoolean(mainActivity, dark)) android.graphics.Color.parseColor("#000000") else
            if(sharedHelper.getString(mainActivity, theme)
                    .isNullOrEmpty()) {
                android.graphics.Color.parseColor("#3e54af")
            } else {
                android.graphics.Color.parseColor(sharedHelper.getString(mainActivity, theme))
            }

    // Nothing below renders until the favourites list has at least one entry. This keeps each
    // getalldata[pagerState.currentPage] lookup inside within bounds, as long as the page index
    // is.
    if(getalldata.isNotEmpty()) {
        // Records whether the current page's image already exists on disk, found by file name:
        // wall_id 42 is checked as the file IMG_42. It is computed once when this block first
        // composes. After that it changes only while the pager scrolls or when a save sets it, and
        // it chooses between the check icon and the download icon.
        val Imagedownlodaded = remember {
            mutableStateOf(
                savedWallpaperFile(
                    (("IMG_" + getalldata[pagerState.currentPage].wall_id).toString()),mainActivity
                ).exists()
            )
        }
        // Composed ahead of the layout, so the explanation dialog can appear whenever openDialog
        // is set, whichever branch below is showing.
        SimpleAlertDialogimage(
            mainActivity,
            openDialog = openDialog
        )


        // Full-screen column for the top bar, the content and the action row. Its background is
        // grey in dark mode and white otherwise.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if(sharedHelper.getBoolean(mainActivity, dark)) Color(android.graphics.Color.parseColor("#454545")) else Color.White
                )
        ) {
            // Top bar drawn in the colour computed above, with the back icon on the left and the
            // title centred.
            TopAppBar(
                backgroundColor = Color(statuebarColor)
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(statuebarColor))
                ) {
                    // Back icon

                    Icon(    imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(interactionSource = interactionSource, indication = null,

                                onClick = wallpaperfavouriteBackClick(
                                    navController = navController
                                )
                            ),
                        tint = Color.White
                    )


                    // Text
                    Text(
                        "Wallpaper",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .attachController(controller = appBarScreenshotController),
                        color = Color.White,
                        fontSize = fontsizefortoppar.sp, fontWeight = FontWeight.Bold
                    )
                }
            }
            // Offline view with a retry button. While networkStatus is false, the pager and action
            // icons are not composed at all.
            if (!networkStatus) {

                // If network not connected then view is shown
                if(true) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    )
                    {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)) {

                            Image(painter = painterResource(id = R.drawable.nowifi),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(top = toppaddingforiconsindownloadpage.dp)
                                    .size(iconfortopbar.dp)
                                    .align(Alignment.TopCenter))
                            Spacer(modifier = Modifier.padding(10.dp))
                            Text(
                                "Please check your Internet Connection And Try Again",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                textAlign = TextAlign.Center
                            )

                            // Button
                            OutlinedButton(
                                onClick = {
                                    // Checks the connection if still not connected
                                    networkStatus = checkForInternet(mainActivity)
                                },
                                modifier = Modifier
                                    .align(Alignment.BottomCenter),
                                shape = RoundedCornerShape(20.dp),
                                border = BorderStroke(2.dp, buttonBlue)
                            ) {
                                Text(text = "Try Again", color = Color.Black, fontSize = 16.sp)
                            }
                        }

                    }
                }

            } else {

                if (getalldata.isEmpty()) {

                    Text("No Wallpaper Images Found")

                } else {
                    // Shadows the outer bitmapShare with a new remembered state whose starting
                    // value is taken from it once. From here on, the capture card, the download
                    // and share handlers and the background tasks all use this inner state, and
                    // the outer one is not written again.
                    val bitmapShare = remember {
                        mutableStateOf(bitmapShare.value)
                    }


                    // Composed alongside the content, so the progress dialog overlays whichever
                    // view is showing.
                    LoadingAlertDialog(mainActivity = mainActivity, circlealert)

                    // Shows the pager while no image is loaded for capture. Once a task sets
                    // bitmapconver, the pager leaves composition and the ScreenshotBox branch
                    // takes its place.
                    if (!bitmapconver.value) {
                        // One page per favourite. A weight of 1.7 against the action row's 0.2
                        // gives the pager most of the remaining height: of 1000 px left below the
                        // top bar, about 895 go to the pager and about 105 to the row.
                        HorizontalPager(count = getalldata.size, modifier = Modifier
                            .weight(1.7f)
                            .padding(start = 20.dp, top = 30.dp, end = 20.dp),
                            state = pagerState,

                            ) { page ->

                            Card(modifier = Modifier.fillMaxSize()) {
                                // WallpaperFavouriteAlertContent returns a composable lambda,
                                // which the trailing () invokes at once. The page argument tells
                                // it which favourite this page shows, and that can differ from
                                // pagerState.currentPage.
                                WallpaperFavouriteAlertContent(
                                    mainActivity,
                                    settingsAlert,
                                    getalldata,
                                    pagerState,
                                    circlealert,
                                    openDialog,
                                    page
                                )()
                            }
                        }
                    } else {
                        // The capture branch uses the same padding and weight as the pager, so the
                        // layout keeps its size when the two views swap.
                        Box(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 30.dp, end = 20.dp)
                                .weight(1.7f)
                        ) {

                            // Wraps the card in the capture area tied to favouriteScreenshotState.
                            // This is why that top-level state is assigned at the very start of
                            // the composable.
                            ScreenshotBox(state = favouriteScreenshotState) {
                                Card(
                                    modifier = Modifier
                                        .padding(5.dp)
                                        .fillMaxSize(),
                                    shape = RoundedCornerShape(10.dp)
                                ) {
                                    // Receives the inner bitmapShare, the hider and bitmapconver
                                    // flags, the pager state and the downloaded flag. With these
                                    // it can read the loaded bitmap and change the flags that
                                    // choose between the pager and the capture view.
                                    WallpaperFavouriteImageContent(
                                        bitmapShare,
                                        hider,
                                        mainActivity,
                                        bitmapconver,
                                        pagerState,
                                        Imagedownlodaded,
                                        getalldata
                                    )()
                                }
                            }
                        }
                    }


                    // image downloaded or not
                    if (pagerState.isScrollInProgress) {
                        // Recomputes the downloaded flag on each recomposition while a swipe is in
                        // progress, so the download or check icon follows the page. Outside a
                        // swipe the value is left as it is.
                        Imagedownlodaded.value =
                            savedWallpaperFile(
                                (("IMG_" + getalldata[pagerState.currentPage].wall_id).toString()), mainActivity
                            ).exists()
                    }

                    // Options Row
                    Row(
                        modifier = Modifier
                            .weight(0.2f)
                            .padding(start = 14.dp, top = 20.dp, end = 14.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {


                        if (!share.value) {
                            // Favourite, Download, Share & Set as Wallpaper
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {

                                // During the one-second debounce, the remove icon is swapped for a
                                // spinner of the same size.
                                if(!loadClicker.value) {
                                    Image(
                                        painter = painterResource(id = R.drawable.faved),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .clickable(
                                                interactionSource = interactionSource,
                                                indication = null
                                            ) {
                                                // Set first, so the icon is replaced before the list
                                                // update caused by the deletion arrives.
                                                loadClicker.value = true
                                                Toast
                                                    .makeText(
                                                        activity,
                                                        "Removed From Favourites",
                                                        Toast.LENGTH_SHORT,
                                                    )
                                                    .show()
                                                // With only one favourite left, the screen is left
                                                // before that favourite is deleted. Once the list is
                                                // empty, the non-empty guard above would render a
                                                // blank body.
                                                if (getalldata
                                                        .size == 1
                                                ) {
                                                    navController.popBackStack()

                                                }

                                                // Deletes by the wall_id of the page shown at tap
                                                // time. The LiveData update that follows shrinks
                                                // getalldata and the pager.
                                                wallpaperfavouriteViewModel
                                                    .deleteimage(
                                                        getalldata[pagerState.currentPage]
                                                            .wall_id
                                                    )
                                            }
                                            .padding(top = toppaddingforiconsindownloadpage.dp)
                                            .size(iconfortopbar.dp),
                                        colorFilter = ColorFilter.tint(
                                            Color(
                                                android.graphics.Color.parseColor(
                                                    like
                                                )
                                            )
                                        )
                                    )
                                }else{
                                    CircularProgressIndicator(
                                        Modifier
                                            .size(iconfortopbar.dp)
                                    )
                                }

                                // Shows a check mark once the current page's file exists and the
                                // download arrow otherwise. The icon stays tappable either way,
                                // and the handler reports a file that already exists.
                                Icon(
                                    painter = if (!Imagedownlodaded.value) painterResource(
                                        id = R.drawable.download
                                    ) else painterResource(id = R.drawable.check),
                                    contentDescription = "Www",
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {

                                            // Marks the load as a download before any permission
                                            // or network check, so the value is set even when no
                                            // load starts.
                                            favouriteCaptureAction = 1
                                            // Before Android M, and from Q on (the manifest declares
                                            // the permission up to P only), the runtime permission
                                            // check is skipped and the download starts directly.
                                            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.Q) {
                                                // Runtime-permission branch for API 23 to 28. A
                                                // denied permission either opens the explanation
                                                // dialog or asks again, and a granted one goes
                                                // straight to the download path.
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ) ==
                                                    PackageManager.PERMISSION_DENIED
                                                ) {
                                                    // After an earlier denial, an explanation dialog is
                                                    // shown; its OK asks again.
                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                            mainActivity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        )
                                                    ) {
                                                        openDialog.value = true

                                                    } else if (ActivityCompat.checkSelfPermission(
                                                            mainActivity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        ) ==
                                                        PackageManager.PERMISSION_GRANTED
                                                    ) {

                                                        // Download path, repeated in each permission branch.
                                                        // It needs a connection, skips a file that is
                                                        // already saved, clears the old bitmap and then
                                                        // starts wallfavdownbitmap.
                                                        if (checkForInternet(utils.activity)) {
                                                            if (!savedWallpaperFile(
                                                                    "IMG_" + getalldata[pagerState.currentPage].wall_id,
                                                                    mainActivity
                                                                ).exists()
                                                            ) {
                                                                // Cleared before the task starts, so the capture
                                                                // view begins without the previous page's bitmap.
                                                                // The task sets it again once the new image decodes.
                                                                bitmapShare.value = null
                                                                wallfavdownbitmap(
                                                                    mainActivity,
                                                                    pagerState,
                                                                    getalldata,
                                                                    Imagedownlodaded,
                                                                    imageId,
                                                                    circlealert,
                                                                    bitmapShare,
                                                                    hider,
                                                                    bitmapconver
                                                                )
                                                            } else {
                                                                // The file check uses the same IMG_ name as
                                                                // saveFavouriteWallpaperToStorage, so a page that is
                                                                // already saved only shows this message.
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
                                                        // No rationale is due, either on a first request or
                                                        // after the user chose not to be asked again, so the
                                                        // system prompt is requested directly. Its result
                                                        // reaches MainActivity under REQUEST_CODE.
                                                        ActivityCompat.requestPermissions(
                                                            mainActivity,
                                                            arrayOf(
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                            ),
                                                            REQUEST_CODE
                                                        )
                                                    }
                                                } else if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ) ==
                                                    PackageManager.PERMISSION_GRANTED
                                                ) {

                                                    // Permission already granted on API 23 to 28, so
                                                    // this is the same download path as above.
                                                    if (checkForInternet(utils.activity)) {
                                                        if (!savedWallpaperFile(
                                                                "IMG_" + getalldata[pagerState.currentPage].wall_id,
                                                                mainActivity
                                                            ).exists()
                                                        ) {
                                                            bitmapShare.value = null
                                                            wallfavdownbitmap(
                                                                mainActivity,
                                                                pagerState,
                                                                getalldata,
                                                                Imagedownlodaded,
                                                                imageId,
                                                                circlealert,
                                                                bitmapShare,
                                                                hider,
                                                                bitmapconver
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
                                                    ActivityCompat.requestPermissions(
                                                        mainActivity,
                                                        arrayOf(
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        ),
                                                        REQUEST_CODE
                                                    )
                                                }

                                            } else {
                                                // Below API 23, or from API 29 on, there is no
                                                // runtime check and the tap goes straight to the
                                                // download path.
                                                if (checkForInternet(utils.activity)) {
                                                    if (!savedWallpaperFile(
                                                            "IMG_" + getalldata[pagerState.currentPage].wall_id,
                                                            mainActivity
                                                        ).exists()
                                                    ) {
                                                        bitmapShare.value = null
                                                        wallfavdownbitmap(
                                                            mainActivity,
                                                            pagerState,
                                                            getalldata,
                                                            Imagedownlodaded,
                                                            imageId,
                                                            circlealert,
                                                            bitmapShare,
                                                            hider,
                                                            bitmapconver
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
                                            }
                                        }.padding(top = toppaddingforiconsindownloadpage.dp)
                                        .size(iconfortopbar.dp)
                                        .clip(RoundedCornerShape(10.dp)),
                                    tint =
                                    if (sharedHelper.getBoolean(mainActivity, dark)) {
                                        Color.White
                                    } else {
                                        Color.Black
                                    }

                                )
                                // Share starts the same kind of load as download but makes no
                                // permission or saved-file check, since the share task writes
                                // nothing to storage.
                                Icon(imageVector =
                                Icons.Default.Share,
                                    contentDescription = "Wee",
                                    modifier = Modifier
                                        .padding(top = toppaddingforiconsindownloadpage.dp)
                                        .size(iconfortopbar.dp)
                                        .clickable {
                                            // Marks the load as a share.
                                            favouriteCaptureAction = 0

                                            if (checkForInternet(utils.activity)) {
                                                bitmapShare.value = null
                                                // Loads the current page's image into the inner
                                                // bitmapShare and switches the screen to the capture
                                                // view.
                                                wallfavdownbitmapshare(
                                                    mainActivity,
                                                    pagerState,
                                                    getalldata,
                                                    Imagedownlodaded,
                                                    circlealert,
                                                    bitmapShare,
                                                    hider,
                                                    bitmapconver
                                                )
                                                println("bitmap" + bitmapShare.value)


                                            } else {
                                                utils.ToastMessage(
                                                    utils.activity,
                                                    "Check your internet connection."
                                                )
                                            }
                                        },
                                    tint = if (sharedHelper.getBoolean(mainActivity, dark)) {
                                        Color.White
                                    } else {
                                        Color.Black
                                    }

                                )



                                // Starts the set-as-wallpaper flow. It only raises settingsAlert,
                                // which the page content receives.
                                Icon(
                                    painter = painterResource(R.drawable.ic_baseline_wallpaper_24),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(top = toppaddingforiconsindownloadpage.dp)
                                        .size(iconfortopbar.dp)
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            settingsAlert.value = true
                                        },
                                    tint = if (sharedHelper.getBoolean(mainActivity, dark)) {
                                        Color.White
                                    } else {
                                        Color.Black
                                    }
                                )


                            }
                        }
                    }
                }


            }
        }


    }
}





/**
 * Writes bitmap as a JPEG for the favourite at index, unless that file already exists, in which
 * case it returns without a toast. The index lookup happens inside the try, so an index past the
 * end is caught like any other failure and reported as Image not saved. On success it sets
 * Imagedownlodaded, which flips the screen's icon to the check mark.
 */
fun saveFavouriteWallpaperToStorage(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    index: Int,
    Imagedownlodaded: MutableState<Boolean>,
    getalldata: List<wallpaper_favourite>
) {
    try {
        if (!savedWallpaperFile("IMG_" + getalldata[index].wall_id,mainActivity).exists()) {
            // The app name has its spaces removed. For example, "My App" becomes the folder
            // "MyApp" under Pictures. savedWallpaperFile is expected to resolve inside this folder, since
            // mkdirs runs only for it.
            val directoryName =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator + mainActivity.resources.getString(R.string.app_name)
                    .replace(" ", "") + File.separator + "Wallpaper"

            // The folder is created before the file is opened, and mkdirs also creates missing
            // parents. Its result is not checked, so a failure to create the folder surfaces as
            // the FileOutputStream error below.
            val file = File(directoryName)
            if (!file.exists()) {
                file.mkdirs()
            }

            // Same name as in the existence check above, for example IMG_42 for wall_id 42.
            val image = savedWallpaperFile("IMG_" + getalldata[index].wall_id,mainActivity)

            // use closes the stream if compress or flush throws; the catch below tells the user.
            FileOutputStream(image).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }

            // Reached only when compress and flush did not throw.
            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
            Imagedownlodaded.value = true
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        Toast.makeText(mainActivity, "Image not saved", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Fetches src over HTTP or HTTPS and decodes the body into a Bitmap on the calling thread. It must
 * not run on the main thread, where Android raises NetworkOnMainThreadException. It returns null
 * on an IOException, including a malformed URL, or when the body does not decode. Other failures
 * propagate, such as a ClassCastException for a scheme whose connection is not an
 * HttpURLConnection.
 */
fun getBitmapFromURLimage(src: String): Bitmap? {
    try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        return BitmapFactory.decodeStream(input)
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
}

/**
 * Storage-permission explanation dialog, shown while openDialog is true. The download icon opens
 * it after a denial for which a rationale should be shown.
 */
@Composable
fun SimpleAlertDialogimage(
    mainActivity: MainActivity,
    openDialog: MutableState<Boolean>
) {
    if (openDialog.value) {
        // remember keyed on openDialog keeps the same dismiss lambda across recompositions.
        // Dismissing only hides the dialog and does not ask for the permission.
        androidx.compose.material.AlertDialog(
            onDismissRequest = remember(openDialog) { { openDialog.value = false } },
            buttons = {
                Card(modifier = Modifier
                    .width(300.dp)
                    .height(150.dp)) {
                    simpleAlertDialogimageCard(openDialog, mainActivity)
                }
            }
        )
    }
}

/**
 * Background load for the download icon. As the screen calls it, the fifth argument is imageId, so
 * the parameter named bitmapconver is that flag, and bitmapconver1 is the screen's bitmapconver
 * that switches to the capture view. The image URL comes from pagerState.currentPage when the
 * background step runs, not when the icon was tapped. This function does not write the file
 * itself.
 */
fun wallfavdownbitmap(
    mainActivity: MainActivity,
    pagerState: PagerState,
    urlwithad: List<wallpaper_favourite>,
    Imagedownlodaded: MutableState<Boolean>,
    bitmapconver: MutableState<Boolean>,
    circlealert: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
    hider: MutableState<Boolean>,
    bitmapconver1: MutableState<Boolean>
) {
    // Local holder for the decoded image. It is assigned only on a successful decode and read
    // right after.
    lateinit var bitmap1: Bitmap
    object: AsyncTaskCoroutine<Int, Boolean>(){
        /**
         * Sets the three flags that switch the screen to the capture view and open the progress
         * dialog.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            hider.value = true
            bitmapconver1.value = true
            circlealert.value = true
        }

        /**
         * Returns true only when a bitmap decoded. Any IOException is logged and returns false,
         * including MalformedURLException from a bad favourite_imageurl and the not-an-image case
         * below.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            try {
                // Indexes the list with the page shown at this moment, so if the user swiped after
                // tapping, the newer page's image is loaded.
                val url: URL = URL(urlwithad[pagerState.currentPage].favourite_imageurl)
                val connection: HttpURLConnection = url
                    .openConnection() as HttpURLConnection
                connection.setDoInput(true)
                connection.connect()
                val inputStream: InputStream = connection.getInputStream()
                // A body that does not decode as an image fails like a network error.
                bitmap1 =   BitmapFactory.decodeStream(inputStream) ?: throw IOException("not an image: $url")
                // Writes Compose state from the background thread.
                bitmapshare.value = bitmap1
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * Closes the progress dialog. After a load the hider and bitmapconver1 flags stay set
         * until the capture resets them, so the share card remains on screen; a failed load
         * brings the pager back with a message.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            circlealert.value = false
            if (result == false) { bitmapconver1.value = false; Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show() }
        }

    }.execute()

}


/**
 * Same flow as wallfavdownbitmap, but started from the share icon. wallpaperdownload is accepted
 * and never read.
 */
fun wallfavdownbitmapshare(
    mainActivity: MainActivity,
    pagerState: PagerState,
    urlwithad: List<wallpaper_favourite>,
    wallpaperdownload: MutableState<Boolean>,
    circlealert: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
    hider: MutableState<Boolean>,
    bitmapconver1: MutableState<Boolean>
) {
    lateinit var bitmap1: Bitmap
    object: AsyncTaskCoroutine<Int, Boolean>(){
        override fun onPreExecute() {
            super.onPreExecute()
            hider.value = true
            bitmapconver1.value = true
            circlealert.value = true
        }

        /**
         * Returns true only when decoding succeeded. Failures are logged and return false, which
         * onPostExecute turns into the Error! toast.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            try {
                // Same index rule as wallfavdownbitmap: the page that is current when this runs
                // decides which image is fetched.
                val url: URL = URL(urlwithad[pagerState.currentPage].favourite_imageurl)
                val connection: HttpURLConnection = url
                    .openConnection() as HttpURLConnection
                connection.setDoInput(true)
                connection.connect()
                val inputStream: InputStream = connection.getInputStream()
                bitmap1 =   BitmapFactory.decodeStream(inputStream) ?: throw IOException("not an image: $url")
                // Publishes the bitmap for the share card.
                bitmapshare.value = bitmap1
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * Closes the progress dialog. After a load the share view stays up through bitmapconver1
         * and hider; a failed load brings the pager back with a message.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            circlealert.value = false
            if (result == false) { bitmapconver1.value = false; Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show() }
        }

    }.execute()

}



/**
 * Progress dialog driven by circlealert. The background tasks open it in onPreExecute and close it
 * in onPostExecute.
 */
@Composable
fun LoadingAlertDialog(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    // Dismissing with back or an outside tap hides the spinner only. The load keeps running, and
    // onPostExecute sets the flag to false again.
    if(openDialog.value){
        androidx.compose.material.AlertDialog(onDismissRequest = remember(openDialog) { { openDialog.value = false } },
            buttons = {
                loadingAlertDialogCard()
            }
        )
    }

}
/**
 * Set-as-wallpaper dialog. While openDialog is true it shows a card 300 dp wide whose height
 * follows WallpaperSetAlertContent.
 */
@Composable
fun wallpaperfavouriteSetAlert(
    mainActivity: MainActivity,
    openDialog: MutableState<Boolean>,
    getallWall: List<wallpaper_favourite>,
    pager: PagerState,
    circlealert: MutableState<Boolean>
) {
    if (openDialog.value) {
        androidx.compose.material.AlertDialog(onDismissRequest = remember(openDialog) {
            {
                openDialog.value = false
            }
        }, buttons = {
            Card(modifier = Modifier
                .width(300.dp)
                .wrapContentHeight()) {
                // The content is returned as a composable lambda and invoked at once. It also
                // receives circlealert, the flag behind LoadingAlertDialog.
                WallpaperSetAlertContent(
                    openDialog,
                    getallWall,
                    pager,
                    circlealert
                )()
            }
        })
    }
}


/**
 * Dialog wrapper around pageStoragePermissionAlertCard, with the same size and dismiss behaviour
 * as SimpleAlertDialogimage.
 */
@Composable
fun PageStoragePermissionAlert(
    mainActivity: MainActivity,
    openDialog: MutableState<Boolean>
) {
    if (openDialog.value) {
        androidx.compose.material.AlertDialog(
            onDismissRequest = remember(openDialog) { { openDialog.value = false } },
            buttons = {
                Card(modifier = Modifier
                    .width(300.dp)
                    .height(150.dp)) {
                    pageStoragePermissionAlertCard(openDialog, mainActivity)
                }
            }
        )
    }


}


/**
 * Same fetch and decode as getBitmapFromURLimage, written as a single try expression. It yields a
 * decoded Bitmap, or null on an IOException or undecodable data. It blocks on network I/O, so it
 * must be called off the main thread.
 */
fun getBitmapFromURL2(src: String): Bitmap? {
    return try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        BitmapFactory.decodeStream(input)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

// Back arrow of the favourite wallpapers: back to the favourites.
fun wallpaperfavouriteBackClick(navController: NavHostController): () -> Unit = { navController.popBackStack() }

// Body of the progress dialog (LoadingAlertDialog) while an image loads.
@Composable
fun loadingAlertDialogCard() {
    // Fixed 100 dp square card with the spinner centred inside it.
    Card(modifier = Modifier.size(100.dp)) {
        Box(contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

// Body of the storage-permission explanation (SimpleAlertDialogimage); OK asks for the permission again.
@Composable
fun simpleAlertDialogimageCard(openDialog: MutableState<Boolean>, mainActivity: MainActivity) {
    // SpaceEvenly spreads the message and the OK button over the 150 dp card height set by the
    // calling dialog.
    Column(
        modifier = Modifier.fillMaxSize().padding(10.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Allow storage permission to save wallpapers.", textAlign = TextAlign.Center)
        // Closes the dialog before asking, so it is gone when the system permission prompt
        // appears. The result reaches MainActivity under REQUEST_CODE.
        TextButton(onClick = {
            openDialog.value = false
            ActivityCompat.requestPermissions(mainActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
        }) { Text(text = "OK") }
    }
}

// Body of PageStoragePermissionAlert, the same explanation shown from a pager page.
@Composable
fun pageStoragePermissionAlertCard(openDialog: MutableState<Boolean>, mainActivity: MainActivity) {
    // Delegates entirely, so the text and the OK action match the download screen's dialog.
    simpleAlertDialogimageCard(openDialog, mainActivity)
}

// Light grey block while a favourite wallpaper loads.
@Composable
fun ShimmerAnimation(isLoading: Boolean) {
    // Draws nothing when isLoading is false and otherwise fills all the space its parent gives.
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize().background(Color.LightGray))
    }
}

// Shown when a favourite wallpaper fails to load.
@Composable
fun PlaceHolderImage() {
    // Scaled into the available space with Image's default ContentScale.Fit, which keeps the
    // drawable's aspect ratio.
    Image(
        painter = painterResource(id = R.drawable.loadingimagefailed),
        contentDescription = "",
        modifier = Modifier.fillMaxSize()
    )
}
