/*
 * Click handler that saves an image of the current quote to the gallery, asking for storage
 * permission first where the platform needs it. Each tap records its index as the selected one,
 * then shows the rationale alert, requests permission, or runs the capture sequence. That sequence
 * flips buttonHider off and hider on, captures through screenshotState after 500 ms, saves the
 * bitmap held in utils, and flips both flags back after 3000 ms. The flags, the alert flag and the
 * coroutine scope are shared with the caller.
 */
package com.velrovan.nivbible.view.image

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
import com.velrovan.nivbible.view.TextQuotes.saveQuoteImageToGallery
import com.velrovan.nivbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AlerterPermissionClick(
    private val selectedIndexState: MutableState<Int>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val alertVisible: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val hider: MutableState<Boolean>,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState
) : () -> Unit {

    /**
     * The selection is written before any branch, so it changes even when the tap ends at the
     * alert or at the permission request.
     */
    override fun invoke() {
        // Handle permission and screenshot logic here
        selectedIndexState.value = index

        // Runtime permission checks exist only from API 23; older devices were granted storage
        // access at install, so they go straight to the capture path. From Q on the save goes
        // through MediaStore and needs no permission (the manifest declares it up to P only, so it
        // is never granted there): those devices take the capture path too.
        if ((Build.VERSION.SDK_INT) in Build.VERSION_CODES.M until Build.VERSION_CODES.Q) {
            // Between M and P the write permission is checked at run time; when it is missing, the
            // rationale test below chooses between the app's alert and the system request.
            if (ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The system reports true here when the user has denied the permission before
                // without choosing not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Shows the caller's explanation alert instead of asking again; no request is
                    // made and nothing is captured on this tap.
                    alertVisible.value = true
                } else {
                    if (ActivityCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        buttonHider.value = false
                        hider.value = true
                        // Save screenshot image
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            coroutineScope.launch {
                                screenshotState.capture()
                                utils.screenshotBitmap?.let {
                                    saveQuoteImageToGallery(
                                        it,
                                        mainActivity
                                    )
                                }
                            }
                        }, 500)

                        val handle = Handler(Looper.getMainLooper())
                        handle.postDelayed({
                            coroutineScope.launch {
                                buttonHider.value = true
                                hider.value = false
                            }
                        }, 3000)
                    } else {
                        // With no rationale to show, the system dialog is requested; 100 is the
                        // request code handed back to the activity's permission result callback.
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            100
                        )
                    }
                }

            } else {
                // Already granted: run the capture sequence and tell the user with a short toast.
                if (ActivityCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Both flags change at once, before either delayed task is posted, and only
                    // the 3000 ms task changes them back.
                    buttonHider.value = false
                    hider.value = true
                    // Save screenshot image
                    val handler = Handler(Looper.getMainLooper())
                    // Capture waits 500 ms on the main looper, giving the composition time to
                    // redraw with the flipped flags before the screenshot is taken.
                    handler.postDelayed({
                        coroutineScope.launch {
                            screenshotState.capture()
                            // The bitmap is read from utils.screenshotBitmap after capture
                            // returns; if it is null, the save is skipped without any message.
                            utils.screenshotBitmap?.let {
                                saveQuoteImageToGallery(
                                    it,
                                    mainActivity
                                )
                            }
                        }
                    }, 500)

                    val handle = Handler(Looper.getMainLooper())
                    // The restore runs on its own timer, 3000 ms after the tap, whether or not the
                    // save has finished or succeeded.
                    handle.postDelayed({
                        coroutineScope.launch {
                            buttonHider.value = true
                            hider.value = false
                        }
                    }, 3000)
                    // The toast appears right away, about 500 ms before the capture starts.
                    Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show()
                } else {
                    // This tap only asks for the permission; no capture is scheduled here.
                    ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        100
                    )
                }
            }

        } else {
            // Same hide, capture, save and restore sequence as after the permission check: hide
            // at once, capture at 500 ms, restore at 3000 ms.
            buttonHider.value = false
            hider.value = true
            // Save screenshot image
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                coroutineScope.launch {
                    screenshotState.capture()
                    utils.screenshotBitmap?.let { saveQuoteImageToGallery(it, mainActivity) }
                }
            }, 500)

            val handle = Handler(Looper.getMainLooper())
            handle.postDelayed({
                coroutineScope.launch {
                    buttonHider.value = true
                    hider.value = false
                }
            }, 3000)
            Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show()
        }
    }
}
