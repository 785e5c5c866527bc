/*
 * Draws the bitmap in bitmapshare full-screen, with an optional translucent Play Store icon in the
 * bottom-right corner. After a 300 ms delay it takes a screenshot through
 * wallpaperScreenshotState. It then shares that screenshot or saves it, depending on
 * wallpaperCaptureAction. The hider and bitmapconver states are shared with the caller: the
 * overlay is visible in the shot while hider is true. Both flags are cleared only after a
 * screenshot was actually obtained.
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
import com.velrovan.nivbible.Entity.gentral_model.nativead_model
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.utils

/**
 * Holds the caller's states and data; invoke composes the capture screen and schedules the share
 * or save step.
 */
internal class WallpaperCaptureContent(
    private val bitmapshare: MutableState<Bitmap?>,
    private val hider: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val bitmapconver: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val wallpaperdownload: MutableState<Boolean>,
    private val urlwithad: ArrayList<nativead_model>
) {
    @Composable
    operator fun invoke() {
        // Nothing is drawn or scheduled until a bitmap has been stored.
        if (bitmapshare.value != null) {


            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart

            ) {

                // FillBounds stretches the bitmap to the full box and ignores its aspect ratio.
                Image(
                    bitmap = bitmapshare.value!!.asImageBitmap(),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The icon is drawn only while hider is true, so it is part of the captured frame;
                // the capture helpers then set hider to false.
                if (hider.value) {

                    Image(

                        painter = painterResource(id = R.drawable.playstoreicon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(60.dp)
                            .align(Alignment.BottomEnd)
                            .padding(end = 10.dp, bottom = 10.dp),
                        alpha = 0.7f

                    )
                }


                // 0 shares the captured screen, any other value saves it
                if (wallpaperCaptureAction == 0) {

                    // The capture runs 300 ms later on the main thread, after this composition has
                    // had time to be drawn.
                    Handler(Looper.getMainLooper()).postDelayed({
                        captureAndShare(mainActivity, hider, bitmapconver)
                    }, 300)

                }else{
                    Handler(Looper.getMainLooper()).postDelayed({
                        captureAndSave(
                            mainActivity,
                            pagerState,
                            wallpaperdownload,
                            urlwithad,
                            hider,
                            bitmapconver
                        )
                    }, 300)
                }
            }

        }
    }

    /**
     * Takes the screenshot, then shares utils.screenshotBitmap through utils.shareImageBitmap with
     * an empty text argument.
     */
    private fun captureAndShare(
        mainActivity: MainActivity,
        hider: MutableState<Boolean>,
        bitmapconver: MutableState<Boolean>
    ) {

        wallpaperScreenshotState.capture()

        val screenshotBitmap = utils.screenshotBitmap
        // If no screenshot is available, nothing is shared and hider and bitmapconver stay true.
        if (screenshotBitmap != null) {
            println("bitmap21screen" + utils.screenshotBitmap)

            utils.shareImageBitmap(screenshotBitmap, "", mainActivity)
            hider.value = false
            bitmapconver.value = false



        }
    }

    /**
     * Works like captureAndShare, but saves the screenshot through saveWallpaperToStorage, passing
     * the pager's current page index, the download flag and the list.
     */
    private fun captureAndSave(
        mainActivity: MainActivity,
        pagerState: PagerState,
        wallpaperdownload: MutableState<Boolean>,
        urlwithad: ArrayList<nativead_model>,
        hider: MutableState<Boolean>,
        bitmapconver: MutableState<Boolean>
    ) {
        wallpaperScreenshotState.capture()
        // The bitmap is read from utils.screenshotBitmap right after capture(); if it is null,
        // nothing is saved and both flags keep their values.
        val screenshotBitmap = utils.screenshotBitmap
        if (screenshotBitmap != null) {
            saveWallpaperToStorage(
                screenshotBitmap,
                mainActivity,
                pagerState.currentPage,
                wallpaperdownload,urlwithad
            )
            hider.value = false
            bitmapconver.value = false
        }
    }
}
