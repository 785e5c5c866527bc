/*
 * Click callback that saves an image of the selected quote to the gallery, asking for storage
 * permission first on API 23 to 28. Each capture path sets two shared flags, then posts two tasks
 * on the main looper: a capture after 500 ms and a restore of both flags after 3000 ms, each
 * launched in the given coroutine scope. The capture reads its bitmap from utils.screenshotBitmap
 * after ScreenshotState.capture() returns, so nothing is saved when that is null. When permission
 * is missing, it either raises a rationale alert through alertr or requests the permission, and
 * makes no capture on that tap.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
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

/**
 * The MutableState values belong to the caller; this class only writes to them.
 */
internal class ScreenshotPermissionAction(
    private val selectedIndex: MutableState<Int>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val alertr: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val hider: MutableState<Boolean>,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState
) : Function0<Unit> {
    override fun invoke() {
        // Set before any branch, so the tapped index is recorded even when only an alert or a
        // permission request follows.
        selectedIndex.value = index

        // Below API 23 storage is granted at install time, and from API 29 on the save needs none
        // (the manifest declares it up to 28), so the else branch captures with no runtime check.
        if (Build.VERSION.SDK_INT in 23 until 29) {
            // Check if we have storage permission
            val permission = ActivityCompat.checkSelfPermission(
                mainActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (permission == PackageManager.PERMISSION_DENIED) {

                // Show the rationale alert, otherwise ask for permission
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Only flips the flag; showing the rationale is left to whatever observes
                    // alertr, and no request or capture happens here.
                    alertr.value = true
                } else {
                    // Reads the same status again; when it is still denied, the else branch
                    // requests the permission rather than capturing.
                    val permissionStatus = ActivityCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                        // buttonHider goes false and hider goes true for the capture; the 3000 ms
                        // restore reverses both.
                        buttonHider.value = false
                        hider.value = true
                        val captureHandler = Handler(Looper.getMainLooper())
                        // The 500 ms delay gives the composition time to apply the flag changes
                        // before the capture runs.
                        captureHandler.postDelayed({
                            coroutineScope.launch {
                                screenshotState.capture()
                                val screenshot = utils.screenshotBitmap
                                // A null bitmap after the capture skips the save without any
                                // message.
                                if (screenshot != null) {
                                    saveQuoteImageToGallery(screenshot, mainActivity)
                                }
                            }
                        }, 500)
                        // Both delays start at this moment, so the restore fires about 2500 ms
                        // after the capture starts, whether or not saving has finished.
                        val restoreHandler = Handler(Looper.getMainLooper())
                        restoreHandler.postDelayed({
                            coroutineScope.launch {
                                buttonHider.value = true
                                hider.value = false
                            }
                        }, 3000)
                    } else {
                        // Request code 100; this tap only asks, so the result goes to the activity
                        // and no capture is made here.
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            100
                        )
                    }
                }
            } else {
                // This will  now enable when were already have permissions
                val permissionStatus = ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                    buttonHider.value = false
                    hider.value = true
                    val captureHandler = Handler(Looper.getMainLooper())
                    captureHandler.postDelayed({
                        coroutineScope.launch {
                            screenshotState.capture()
                            val screenshot = utils.screenshotBitmap
                            if (screenshot != null) {
                                saveQuoteImageToGallery(screenshot, mainActivity)
                            }
                        }
                    }, 500)
                    val restoreHandler = Handler(Looper.getMainLooper())
                    restoreHandler.postDelayed({
                        coroutineScope.launch {
                            buttonHider.value = true
                            hider.value = false
                        }
                    }, 3000)
                    // The Toast appears here and in the path outside API 23 to 28, but not after
                    // the re-check in the denied branch.
                    Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show()
                } else {
                    ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        100
                    )
                }
            }
        } else {
            // Same capture and restore sequence as the granted paths, with no permission check.
            buttonHider.value = false
            hider.value = true
            val captureHandler = Handler(Looper.getMainLooper())
            captureHandler.postDelayed({
                coroutineScope.launch {
                    screenshotState.capture()
                    val screenshot = utils.screenshotBitmap
                    if (screenshot != null) {
                        saveQuoteImageToGallery(screenshot, mainActivity)
                    }
                }
            }, 500)
            val restoreHandler = Handler(Looper.getMainLooper())
            restoreHandler.postDelayed({
                coroutineScope.launch {
                    buttonHider.value = true
                    hider.value = false
                }
            }, 3000)
            Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show()
        }
    }
}
