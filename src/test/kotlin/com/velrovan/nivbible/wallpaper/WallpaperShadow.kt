package com.velrovan.nivbible.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Stands in for Robolectric 4.18.1's ShadowWallpaperManager, whose methods name WallpaperDescription
 * (API 36): on SDK 35 every call it takes fails with NoClassDefFoundError. Keeps the bitmap set per flag. */
@Implements(WallpaperManager::class)
class WallpaperShadow {
    @Implementation
    protected fun setBitmap(bitmap: Bitmap?, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        // With both flags set, the same bitmap is stored under each; other bits of which are
        // ignored.
        for (flag in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) if (which and flag != 0) bitmaps[flag] = bitmap
        return 1
    }

    companion object {
        /**
         * Static, so it outlives a test; WallpaperTest clears it when each test instance is built.
         */
        val bitmaps = mutableMapOf<Int, Bitmap?>()
    }
}
