package com.velrovan.nivbible.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import kotlin.math.roundToInt

/**
 * Captures the area of the ScreenshotBox it is given to: the window's view is drawn into a bitmap
 * and cut to the box's bounds, so anything drawn over the box is in the picture too.
 */
class ScreenshotState(val timeout: Long) {
    internal var view: View? = null
    internal var bounds: Rect? = null

    /** The box as a bitmap (null before the box is laid out); also kept in utils.screenshotBitmap. */
    fun capture(): Bitmap? {
        val view = view ?: return null
        val bounds = bounds ?: return null
        // The crop is clamped inside the view, so createBitmap never reads past the full bitmap. A
        // box that starts at or past the right or bottom edge gives a size of zero or less and
        // returns null.
        val left = bounds.left.roundToInt().coerceIn(0, view.width)
        val top = bounds.top.roundToInt().coerceIn(0, view.height)
        val width = bounds.width.roundToInt().coerceAtMost(view.width - left)
        val height = bounds.height.roundToInt().coerceAtMost(view.height - top)
        if (width <= 0 || height <= 0) return null
        // The whole view is drawn before cropping, so each capture costs one full-window ARGB_8888
        // bitmap at 4 bytes per pixel.
        val whole = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(whole))
        val bitmap = Bitmap.createBitmap(whole, left, top, width, height)
        utils.screenshotBitmap = bitmap
        return bitmap
    }
}

@Composable
fun ScreenshotBox(
    modifier: Modifier = Modifier,
    screenshotState: ScreenshotState,
    content: @Composable () -> Unit
) {
    // The view is set during composition and the bounds after layout, so capture returns null
    // until the box has been placed once.
    screenshotState.view = LocalView.current
    Box(modifier = modifier.onGloballyPositioned { screenshotState.bounds = it.boundsInRoot() }) {
        content()
    }
}

@Composable
fun ScreenshotBox(
    state: ScreenshotState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = ScreenshotBox(modifier = modifier, screenshotState = state, content = content)
