package com.velrovan.nivbible.view.wallpaper

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.gentral_model.nativead_model
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils

/**
 * Sets the current page's wallpaper with both flags true, after checking for a connection. If
 * there is none, a toast is shown instead.
 */
internal class WallpaperSetAlertAction5(
    private val urlwithad: ArrayList<nativead_model>,
    private val getindex: PagerState,
    private val circlealert: MutableState<Boolean>,
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (checkForInternet(utils.activity)) {
            wallbitmap(
                utils.activity,
                urlwithad[getindex.currentPage].image_url,
                circlealert, true, true, openDialog
            )
        } else {
            utils.ToastMessage(utils.activity, "Check your internet connection.")
        }
    }
}
