/*
 * Test helper that captures what the activity currently shows as a bitmap and saves it as a PNG
 * file.
 */
package com.velrovan.nivbible

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

/** Draws the activity's decor view into a PNG (real pixels need @GraphicsMode(NATIVE)). */
fun saveScreenshot(activity: Activity, path: String): Bitmap {
    val view = activity.window.decorView
    // The decor view must already be laid out: a zero width or height makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val out = File(path).apply { parentFile!!.mkdirs() }
    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screenshot: ${out.absolutePath} ${bitmap.width}x${bitmap.height}")
    return bitmap
}
