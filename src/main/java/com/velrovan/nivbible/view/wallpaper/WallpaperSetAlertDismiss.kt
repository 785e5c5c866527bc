/*
 * Dismiss callback that closes the set-wallpaper dialog by setting the shared openDialog flag to
 * false.
 */
package com.velrovan.nivbible.view.wallpaper

import androidx.compose.runtime.MutableState

class WallpaperSetAlertDismiss constructor(private val openDialog: MutableState<Boolean>) : Function0<Unit> {


    override operator fun invoke() {
        openDialog.value = false
    }
}
