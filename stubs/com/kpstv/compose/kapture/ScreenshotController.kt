// Stand-in for the kapture library (com.kpstv.compose.kapture, io.github.kaustubhpatange:kapture),
// not served on Maven Central: the calls the app makes. A controller attached to a composable with
// Modifier.attachController draws that composable's area of its view into a bitmap.
package com.kpstv.compose.kapture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

class ScreenshotController {
    internal var view: View? = null
    internal var bounds: Rect? = null

    fun captureScreenshot(config: Bitmap.Config): Result<Bitmap> = runCatching {
        val area = bounds!!
        val bitmap = Bitmap.createBitmap(area.width.toInt().coerceAtLeast(1), area.height.toInt().coerceAtLeast(1), config)
        val canvas = Canvas(bitmap)
        canvas.translate(-area.left, -area.top)
        view!!.draw(canvas)
        bitmap
    }

    fun captureToBitmap(): Result<Bitmap> = captureScreenshot(Bitmap.Config.ARGB_8888)
}

@Composable
fun rememberScreenshotController(): ScreenshotController = remember { ScreenshotController() }

fun Modifier.attachController(controller: ScreenshotController): Modifier = composed {
    controller.view = LocalView.current
    onGloballyPositioned { controller.bounds = it.boundsInRoot() }
}
