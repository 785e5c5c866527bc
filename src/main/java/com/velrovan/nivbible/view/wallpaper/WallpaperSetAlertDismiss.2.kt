package com.velrovan.nivbible.view.wallpaper

import androidx.compose.runtime.MutableState

/**
 * Closes the dialog by clearing the shared openDialog state.
 */
internal class WallpaperSetAlertDismiss(
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
