/*
 * Shows the images of one category in a horizontal pager opened at a given position, under a top
 * bar with a back arrow and the category name, with Favourite, Download and Share buttons below
 * that act on whichever page is current. The favourite flag is re-read from the activity-scoped
 * favourite_viewModel on each recomposition, so swiping updates the heart. Download and Share set
 * screenshotPurpose, then pass the pager state, the page list and a set of shared MutableStates to
 * fetchImageToSave or fetchImageToShare. While screenshotState is true, a ScreenshotBox of the
 * same size holding ScreenshotBoxContent replaces the pager.
 */
package com.velrovan.nivbible.view.image

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.Image.categoryImages
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewModel.favourite_viewModel

/** Cleared by the category grid before it opens an image. */
var imdown = false

/**
 * One image of the category (value = its name, id = its id) from position index, swiped through
 * the category's images: favourite on and off, download and share, as the favourite viewer does.
 */
@Composable
fun singleimage(index: String, mainActivity: MainActivity, navController: NavHostController, value: String, id: String) {
    // The ScreenshotBox below is bound to this shared screenshotStates value, so it is assigned
    // before the layout is built.
    screenshotStates = rememberScreenshotStates()
    // Built once each time the screen enters composition: each entry of categoryImages becomes a
    // favourite with row id 0 and time 0L. That is the shape the pager, the favourite calls and
    // the save and share helpers all take. categoryImages must already be loaded, or the !!
    // throws.
    val images = remember { categoryImages!!.data.img_list.map { favourite(0, it.image_id, it.image_url, 0L) } }
    // index is the route's text argument: "3" opens on the fourth image, and text that is not a
    // number makes toInt throw.
    val pagerState = rememberPagerState(index.toInt())
    // Scoped to the activity, so this is the same favourite_viewModel instance that any other
    // screen gets from mainActivity.
    val viewModel = ViewModelProvider(mainActivity)[favourite_viewModel::class.java]
    val isFavourite = remember { mutableStateOf(false) }
    // Overwritten on every recomposition, including the one a page change causes, with the view
    // model's answer for the current page, so the remembered initial false is replaced at once.
    isFavourite.value = viewModel.checkfavimage(images[pagerState.currentPage].image_id)
    // These flags and bitmapshare are read and set by the helpers and ScreenshotBoxContent they
    // are passed to. This composable only reads screenshotState, and it clears bitmapshare before
    // each fetch.
    val wallpaperdownload = remember { mutableStateOf(false) }
    val imageid = remember { mutableStateOf(false) }
    val circlealert = remember { mutableStateOf(false) }
    val bitmapshare = remember { mutableStateOf<Bitmap?>(null) }
    val hider = remember { mutableStateOf(false) }
    val screenshotState = remember { mutableStateOf(false) }
    LoadingDialog(mainActivity, circlealert)
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // A fixed hex colour, not the theme stored under utils.theme.
        TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor("#3e54af"))) {
            Box(modifier = Modifier.fillMaxSize()) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = "",
                    modifier = Modifier.size(utils.iconfortopbar.dp).align(Alignment.CenterStart)
                        .clickable { navController.popBackStack() },
                    tint = Color.White
                )
                Text(text = value, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = utils.fontsizefortoppar.sp)
            }
        }
        // The screenshot branch keeps the pager's weight and padding, so switching to it does not
        // move the button row.
        if (!screenshotState.value) {
            // Each page loads its URL through Coil, and FillBounds stretches the image to the box
            // regardless of its aspect ratio.
            HorizontalPager(
                count = images.size, state = pagerState,
                modifier = Modifier.weight(1.7f).padding(start = 20.dp, top = 30.dp, end = 20.dp)
            ) { page ->
                Image(
                    painter = rememberAsyncImagePainter(images[page].favourite_imageurl), contentDescription = "",
                    modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
                )
            }
        } else {
            Box(modifier = Modifier.weight(1.7f).padding(start = 20.dp, top = 30.dp, end = 20.dp)) {
                ScreenshotBox(screenshotState = screenshotStates) {
                    // ScreenshotBoxContent returns a composable lambda, which the trailing ()
                    // calls at once inside the box.
                    ScreenshotBoxContent(bitmapshare, hider, mainActivity, screenshotState, pagerState, wallpaperdownload, images)()
                }
            }
        }
        // Weights 1.7 and 0.5 give the image area 1.7 / 2.2 of the height below the top bar, about
        // 77 percent.
        Row(
            modifier = Modifier.weight(0.5f).padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically
        ) {
            // Acts on the page shown at the time of the tap. After the insert or delete, the flag
            // is read back from the view model rather than flipped, so the tint shows what was
            // stored.
            OutlinedButton(onClick = {
                val image = images[pagerState.currentPage]
                if (isFavourite.value) {
                    viewModel.deleteimage(image.image_id)
                    utils.ToastMessage(mainActivity, " Removed From Favourites")
                } else {
                    viewModel.insertimages(favourite(0, image.image_id, image.favourite_imageurl, System.currentTimeMillis()))
                    utils.ToastMessage(mainActivity, "Added To Favourites")
                }
                isFavourite.value = viewModel.checkfavimage(image.image_id)
            }) {
                // Tinted with utils.like while the current page is a favourite, and black
                // otherwise.
                Icon(
                    imageVector = Icons.Default.Favorite, contentDescription = "fav",
                    tint = if (isFavourite.value) Color(android.graphics.Color.parseColor(utils.like)) else Color.Black
                )
                Text(text = "Favourite", fontSize = 13.sp)
            }
            // screenshotPurpose 1 marks the capture for saving, as 0 does for sharing below.
            // Before Q, a missing storage permission only triggers the request with code 100, so
            // the user has to tap again after granting it. An existing file named IMG_ plus the
            // image id, for example IMG_57 for id 57, stops the save with a toast.
            OutlinedButton(onClick = {
                screenshotPurpose = 1
                // Only up to P is the storage permission declared (and needed) for the save.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mainActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                } else if (downloadedImageFile("IMG_${images[pagerState.currentPage].image_id}", mainActivity).exists()) {
                    utils.ToastMessage(mainActivity, "Image already download")
                } else {
                    // Cleared so that the save helper starts without a bitmap left from an earlier
                    // capture.
                    bitmapshare.value = null
                    fetchImageToSave(mainActivity, pagerState, images, wallpaperdownload, imageid, circlealert, bitmapshare, hider, screenshotState)
                }
            }) {
                Icon(painter = painterResource(R.drawable.download), contentDescription = "Www", modifier = Modifier.size(utils.icons.dp))
                Text(text = "Download", fontSize = 13.sp)
            }
            // Share has no permission check and no existing-file check; each tap clears the
            // previous bitmap and fetches the current page.
            OutlinedButton(onClick = {
                screenshotPurpose = 0
                bitmapshare.value = null
                fetchImageToShare(mainActivity, pagerState, images, wallpaperdownload, circlealert, bitmapshare, hider, screenshotState)
            }) {
                Icon(imageVector = Icons.Default.Share, contentDescription = "Wee", modifier = Modifier.size(utils.icons.dp))
                Text(text = "Share", fontSize = 13.sp)
            }
        }
    }
}
