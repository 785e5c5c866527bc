/*
 * Captures a screenshot through the ScreenshotController and saves it to storage, after settling
 * storage permission on the API levels that need it. Each capture path first sets buttonHider to
 * true and posts two delayed main-looper tasks. One starts the capture at 800 ms and the other
 * sets buttonHider back to false at 1000 ms. The capture runs in the given coroutine scope and
 * stores its bitmap in bitmapState, which is then handed with the activity to saveMediaToStorage.
 * When the permission is missing, the action either sets the alert state to true or asks for the
 * permission.
 */
package com.velrovan.nivbible.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import com.kpstv.compose.kapture.ScreenshotController
import com.velrovan.nivbible.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for saving a screenshot of the share sheet to storage; WRITE_EXTERNAL_STORAGE is
 * checked at runtime only from API 23 to 28 (the manifest declares it up to 28).
 */
internal class ShareBottomSheetSaveAction(private var mainActivity: MainActivity, private var alert: MutableState<Boolean>, private var buttonHider: MutableState<Boolean>, private var context: Context, private var coroutineScope: CoroutineScope, private var appBarScreenshotController: ScreenshotController, private var bitmapState: MutableState<Bitmap?>) :
    () -> Unit {
    override fun invoke() {
        // The range 23 until 29 covers API 23 through 28; API 29 and above fall through to the
        // final else branch, which does no permission check.
        if (Build.VERSION.SDK_INT in 23 until 29) {
            if (ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // A true result means the user has denied the permission before, so instead of
                // requesting it again this sets alert to true for the UI to act on.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    alert.value = true
                } else if (ActivityCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    Handler(Looper.getMainLooper()).postDelayed({
                    buttonHider.value = false
                }, 1000)
                buttonHider.value = true
                Handler(Looper.getMainLooper()).postDelayed({
                    coroutineScope.launch {
                        val captureResult = appBarScreenshotController.captureToBitmap()
                        bitmapState.value = captureResult.getOrNull()
                        // A failed capture leaves bitmapState null, and then nothing is saved.
                        bitmapState.value?.let { saveMediaToStorage(it, mainActivity) }
                    }
                }, 800)
                } else {
                    // The request result goes to the activity's permission callback, so nothing is
                    // captured in this call and the user must tap again once the permission is
                    // granted.
                    ActivityCompat.requestPermissions(
                        mainActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_CODE
                    )
                }
            } else if (ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Timing: buttonHider turns true at once, the capture starts at 800 ms and the
                // reset to false runs at 1000 ms, so the capture happens while buttonHider is
                // still true.
                Handler(Looper.getMainLooper()).postDelayed({
                    buttonHider.value = false
                }, 1000)
                buttonHider.value = true
                Handler(Looper.getMainLooper()).postDelayed({
                    coroutineScope.launch {

                        val captureResult = appBarScreenshotController.captureToBitmap()
                        bitmapState.value = captureResult.getOrNull()
                        bitmapState.value?.let { saveMediaToStorage(it, mainActivity) }
                    }
                }, 800)
                // The toast appears right away, before the delayed capture has run, so it does not
                // confirm that saving succeeded.
                Toast.makeText(context, "Saving", Toast.LENGTH_SHORT).show()
            } else {
                ActivityCompat.requestPermissions(
                    mainActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE
                )
            }
        } else {
            // Below API 23 the permission is granted at install, and from 29 on none is needed, so
            // capture and save go ahead with no check.
            Handler(Looper.getMainLooper()).postDelayed({
                buttonHider.value = false
            }, 1000)
            // This uses the same 800 ms capture inside the 1000 ms buttonHider window as the
            // permission-granted branch.
            buttonHider.value = true
            Handler(Looper.getMainLooper()).postDelayed({
                coroutineScope.launch {
                    val captureResult = appBarScreenshotController.captureToBitmap()
                    bitmapState.value = captureResult.getOrNull()
                    bitmapState.value?.let { saveMediaToStorage(it, mainActivity) }
                }
            }, 800)
            Toast.makeText(context, "Saving", Toast.LENGTH_SHORT).show()
        }
    }
}
