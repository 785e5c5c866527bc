package com.velrovan.nivbible.view.wallpaper

/**
 * A zero-argument callback that does nothing when invoked.
 */
internal object WallpaperDownloadNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
