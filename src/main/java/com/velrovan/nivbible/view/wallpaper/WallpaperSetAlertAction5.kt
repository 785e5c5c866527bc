package com.velrovan.nivbible.view.wallpaper

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils

/**
 * Handler for the combined option: both isfav and isdownloadimage are true. It differs from the
 * other handlers by raising the progress indicator itself before the fetch begins.
 */
class WallpaperSetAlertAction5 constructor(private val circlealert: MutableState<Boolean>, private val getallWall: List<wallpaper_favourite>, private val pager: PagerState, private val openDialog: MutableState<Boolean>) :
    Function0<Unit> {

    override operator fun invoke() {
        if (checkForInternet(utils.activity as Context)){
            // Set before wallbitmap runs so the indicator shows while the image loads.
            circlealert.value = true
            wallbitmap(
                activity = utils.activity,
                url = getallWall[pager.currentPage].favourite_imageurl,
                circlealert = circlealert,
                isfav = true, isdownloadimage = true, openDialog = openDialog)
        }else{
            utils.ToastMessage(utils.activity as Context,"Check your internet connection.")
        }
    }
}
