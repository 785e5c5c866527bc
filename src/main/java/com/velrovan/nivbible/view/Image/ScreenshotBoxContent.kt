/*
 * Shows a bitmap full-screen with an optional faded logo in the bottom-end corner. After a short
 * delay it captures the screen and then either shares the result or saves it for the current pager
 * page. State moves through MutableState holders. A non-null bitmapshare starts both the drawing
 * and the capture effect. Once a captured bitmap is handed off, hider and screenshotState are set
 * back to false.
 */
package com.velrovan.nivbible.view.image

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.utils

internal class ScreenshotBoxContent(
    private val bitmapshare: MutableState<Bitmap?>,
    private val hider: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val screenshotState: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val downloaded: MutableState<Boolean>,
    private val favourites: List<favourite>
) {
    @Composable
    operator fun invoke() {
        // While bitmapshare holds null, nothing is drawn and no capture is scheduled.
        if (bitmapshare.value != null) {
            var myModifier: Modifier = Modifier.fillMaxSize()
            Box(myModifier, contentAlignment = Alignment.TopStart) {
                val bitmap = bitmapshare.value !!.asImageBitmap()

                // FillBounds stretches the bitmap to the box size, ignoring its aspect ratio.
                Image(
                    bitmap, "", Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The logo is drawn only while hider is true. Both capture branches reset hider,
                // so the logo appears in the captured frame and then disappears.
                if (hider.value) {
                    val logo = R.drawable.playstoreicon

                    val modifier = Modifier
                    Image(
                        painterResource(logo), "",
                        modifier.size(60.dp).align(Alignment.BottomEnd).padding(end = 10.dp, bottom = 10.dp),
                        alpha = 0.7f
                    )
                }
                // Capture the screen once the frame is drawn, then share it or save it: once per
                // bitmap, not again on each recomposition
                LaunchedEffect(bitmapshare.value) {
                    // A screenshotPurpose equal to 0 selects sharing; any other value selects
                    // saving.
                    if (screenshotPurpose.equals(0)) {
                        // postDelayed on the main looper runs the block 300 milliseconds later on
                        // the UI thread, outside composition, so the frame has been drawn first.
                        Handler(Looper.getMainLooper()).postDelayed({
                            screenshotStates.capture()
                            val b = utils.screenshotBitmap
                            // If utils.screenshotBitmap is still null after capture, nothing is
                            // handed off and neither flag is reset, so the logo stays visible.
                            if (b != null) {
                                utils.shareImageBitmap(
                                    b,
                                    "",
                                    mainActivity
                                )
                                hider.value = false
                                screenshotState.value = false
                            }
                        }, 300)
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            screenshotStates.capture()
                            val b = utils.screenshotBitmap
                            if (b != null) {
                                // pagerState.currentPage is read when the delayed block runs, not
                                // when the effect started.
                                saveFavouriteImage(
                                    b,
                                    mainActivity,
                                    pagerState.currentPage,
                                    downloaded,
                                    favourites
                                )
                                hider.value = false
                                screenshotState.value = false
                            }
                        }, 300)
                    }
                }
            }
        }
    }

}
