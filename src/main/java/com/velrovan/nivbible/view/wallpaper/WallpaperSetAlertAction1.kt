package com.velrovan.nivbible.view.wallpaper

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils

/**
 * Handler for the favourite-only option: fetches the current page's image with isfav true and
 * isdownloadimage false. Runs only when online; otherwise it shows a toast.
 */
class WallpaperSetAlertAction1 constructor(private val getallWall: List<wallpaper_favourite>, private val pager: PagerState, private val circlealert: MutableState<Boolean>, private val openDialog: MutableState<Boolean>) :
    Function0<Unit> {

    override operator fun invoke() {

        // utils.activity must already be set and be a Context, or the cast fails.
        if (checkForInternet(utils.activity as Context)){
            wallbitmap(
                activity = utils.activity,
                url = getallWall[pager.currentPage].favourite_imageurl,
                circlealert = circlealert,
                isfav = true, isdownloadimage = false, openDialog = openDialog)
        }else{
            utils.ToastMessage(utils.activity as Context,"Check your internet connection.")
        }

    }
}
