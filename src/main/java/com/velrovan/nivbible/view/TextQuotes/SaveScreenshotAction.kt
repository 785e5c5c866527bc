/*
 * Runs when the user asks to save a quote image: it records the chosen index, then sorts the
 * device by API level and storage-write permission into asking, explaining or capturing. Capturing
 * launches a coroutine that calls screenshotState.capture() and then hands the shared
 * utils.screenshotBitmap to saveQuoteImageToGallery. The save reads that shared field rather than
 * capture's return value, so it depends on capture having stored a bitmap there. On the capture
 * paths a "Loading..." toast appears at once, before the coroutine has finished.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.utils


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveScreenshotAction(
    private val selectedindex: MutableState<Int>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val alertr: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val screenshotState: ScreenshotState,
    private val bitmap: Bitmap?) : Function0<Unit> {

    override fun invoke() {
        // Set first so the selected quote is fixed before any permission prompt or capture
        // happens.
        selectedindex.value = index
        // Runtime permissions exist only from API 23, and from API 29 on the save needs none (the
        // manifest declares it up to 28), so those devices skip straight to capturing.
        if (Build.VERSION.SDK_INT in 23 until 29) {
            // A result of -1 is PackageManager.PERMISSION_DENIED.
            if (ActivityCompat.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
                // If the system says a rationale should be shown, alertr is raised for the UI to
                // explain the request, and nothing is captured or requested here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    alertr.value = true
                } else if (ActivityCompat.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    Handler(Looper.getMainLooper()).postDelayed({
                    }, 1000)
                    // Capture starts 800 ms later on the main looper, inside the coroutine scope.
                    Handler(Looper.getMainLooper()).postDelayed({
                        coroutineScope.launch {
                            screenshotState.capture()
                            utils.screenshotBitmap?.let { screenshotBitmap ->
                                saveQuoteImageToGallery(
                                    screenshotBitmap,
                                    mainActivity
                                )
                            }
                        }
                    }, 800)
                } else {
                    // Request code 100 is what the activity's permission-result callback receives
                    // for this request.
                    ActivityCompat.requestPermissions(mainActivity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 100)
                }
            } else if (ActivityCompat.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                }, 1000)
                coroutineScope.launch {
                    screenshotState.capture()
                    screenshotState.capture()?.let { screenshotState ->
                        System.out.println("screenshotState==" + screenshotState)
                    }
                    // Saving only uses utils.screenshotBitmap; when it is null nothing is written
                    // and no error is shown.
                    utils.screenshotBitmap?.let { screenshotBitmap ->
                        saveQuoteImageToGallery(
                            screenshotBitmap,
                            mainActivity
                        )
                    }
                    System.out.println("bitmap==" + bitmap)
                }
                // Shown right away on the main thread, while the launched capture and save are
                // still running.
                Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show()
            } else {
                ActivityCompat.requestPermissions(mainActivity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 100)
            }
        } else {
            // This branch covers API levels below 23 and from 29 on, capturing without any
            // permission check.
            Handler(Looper.getMainLooper()).postDelayed({
            }, 1000)
            coroutineScope.launch {
                screenshotState.capture()

                // This prints the bitmap passed to the constructor, which plays no part in the
                // save.
                System.out.println("bitmap==" + bitmap)
                screenshotState.capture()?.let { screenshotState ->
                    System.out.println("screenshotState==" + screenshotState)
                }
                utils.screenshotBitmap?.let { screenshotBitmap ->
                    saveQuoteImageToGallery(
                        screenshotBitmap,
                        mainActivity
                    )
                }
            }
            Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show()
        }
    }
}
