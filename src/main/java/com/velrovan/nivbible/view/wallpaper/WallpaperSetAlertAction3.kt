package com.velrovan.nivbible.view.wallpaper

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils

/**
 * Handler for the download-only option: isfav false, isdownloadimage true. The page index comes
 * from the pager at call time, so it must be within getallWall.
 */
class WallpaperSetAlertAction3 constructor(private val getallWall: List<wallpaper_favourite>, private val pager: PagerState, private val circlealert: MutableState<Boolean>, private val openDialog: MutableState<Boolean>) :
    Function0<Unit> {

    override operator fun invoke() {

        // An offline check comes first, so no request is made without a connection.
        if (checkForInternet(utils.activity as Context)){
            wallbitmap(
                activity = utils.activity,
                url = getallWall[pager.currentPage].favourite_imageurl,
                circlealert = circlealert,
                isfav = false, isdownloadimage = true, openDialog = openDialog)
        }else{
            utils.ToastMessage(utils.activity as Context,"Check your internet connection.")
        }
    }
}
