/*
 * Shares a screenshot of the quote view on a fixed timeline of main-looper delays. At 0 ms
 * buttonclick turns off and buttonHider turns on, and at 500 ms a coroutine captures and shares
 * the image. At 2000 ms both flags are reset.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareScreenshotAction(
    private val buttonclick: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState,
    private val mainActivity: MainActivity
) : Function0<Unit> {

    override fun invoke() {
        buttonclick.value = false
        buttonHider.value = true
        // Restoring at 2000 ms keeps buttonHider on through the 500 ms capture.
        Handler(Looper.getMainLooper()).postDelayed({
            buttonHider.value = false
            buttonclick.value = true
        }, 2000)
        Handler(Looper.getMainLooper()).postDelayed({
            coroutineScope.launch {
                screenshotState.capture()
                // If utils.screenshotBitmap is null after capture, nothing is shared and no
                // message is shown.
                utils.screenshotBitmap?.let { screenshotBitmap ->
                    utils.shareImageBitmap(
                        screenshotBitmap, "", mainActivity
                    )
                }
            }
        }, 500)
    }
}
