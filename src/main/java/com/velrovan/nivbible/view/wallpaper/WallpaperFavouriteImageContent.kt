/*
 * Draws the favourite wallpaper bitmap full screen, optionally with a small semi-transparent app
 * icon in the bottom-right corner. After a 300 ms delay it captures the screen and then either
 * shares or saves the result. favouriteCaptureAction picks the branch: 0 shares, and any other
 * value saves using the current pager page. Once a screenshot bitmap exists, hider and
 * bitmapconver are reset to false. Nothing is drawn while bitmapshare is null.
 */
package com.velrovan.nivbible.view.wallpaper

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.utils

/**
 * bitmapshare, hider and bitmapconver are state owned by the caller. This class reads the first
 * two and clears the last two after a successful capture.
 */
class WallpaperFavouriteImageContent constructor(
    private val bitmapshare: MutableState<Bitmap?>,
    private val hider: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val bitmapconver: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val Imagedownlodadedfav: MutableState<Boolean>,
    private val getalldata: List<wallpaper_favourite>
) {

    @Composable
    operator fun invoke() {
        if (bitmapshare.value != null){
            Box(Modifier.fillMaxSize()) {
                Image(
                    bitmap = bitmapshare.value!!.asImageBitmap(),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )

                // The icon shows only while hider is true; both capture branches set hider to
                // false once a screenshot exists.
                if (hider.value) {
                    Image(
                        painter = painterResource(id = R.drawable.playstoreicon),
                        contentDescription = "",
                        modifier = Modifier.size(60.dp).align(Alignment.BottomEnd).padding(bottom = 10.dp, end = 10.dp,), alpha = 0.7f)
                }
                // Capture once the image is laid out, then share it or save it
                if (favouriteCaptureAction == 0){
                    // The 300 ms delay posts the capture after this composition rather than during
                    // it. A new callback is posted each time this branch recomposes while
                    // bitmapshare is non-null.
                    Handler(Looper.getMainLooper()).postDelayed({
                        favouriteScreenshotState.capture()

                        // The result is read from utils.screenshotBitmap. When it is null, nothing
                        // is shared and hider and bitmapconver keep their values.
                        val screenshotBitmap = utils.screenshotBitmap
                        if(screenshotBitmap != null){
                            utils.shareImageBitmap(screenshotBitmap, "", mainActivity)
                            hider.value = false
                            bitmapconver.value = false
                        }

                    }, 300)
                }else{
                    // Save branch: same delay and capture, but the bitmap goes to
                    // saveFavouriteWallpaperToStorage. It passes the page index read when the
                    // callback runs, along with the favourites list and Imagedownlodadedfav.
                    Handler(Looper.getMainLooper()).postDelayed({
                        favouriteScreenshotState.capture()

                        val screenshotBitmap = utils.screenshotBitmap
                        if(screenshotBitmap != null){
                            saveFavouriteWallpaperToStorage(screenshotBitmap,mainActivity,pagerState.currentPage,Imagedownlodadedfav,getalldata)
                            hider.value = false
                            bitmapconver.value = false
                        }

                    }, 300)
                }

            }
        }
    }
}
