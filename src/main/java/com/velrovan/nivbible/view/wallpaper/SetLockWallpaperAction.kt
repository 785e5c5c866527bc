/*
 * Handlers that set only the lock-screen wallpaper, one over saved favourites and one over the
 * ad-mixed image list. Each call checks the connection, takes the URL at the pager's current page
 * and passes it to wallbitmap with onHomeScreen false and onLockScreen true. It also passes the
 * progress and dialog states it shares with the screen. When offline, it shows a toast instead,
 * and neither handler sets circlealert itself.
 */
package com.velrovan.nivbible.view.wallpaper

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.Entity.gentral_model.nativead_model

/**
 * Handler for the lock-screen option (onHomeScreen false, onLockScreen true). The page index comes from the pager at
 * call time, so it must be within getallWall.
 */
class SetFavouriteLockWallpaperAction constructor(private val getallWall: List<wallpaper_favourite>, private val pager: PagerState, private val circlealert: MutableState<Boolean>, private val openDialog: MutableState<Boolean>) :
    Function0<Unit> {

    override operator fun invoke() {

        if (checkForInternet(utils.activity as Context)){
            wallbitmap(
                mainActivity = utils.activity,
                urls = getallWall[pager.currentPage].favourite_imageurl,
                circlealert = circlealert,
                onHomeScreen = false, onLockScreen = true, openDialog = openDialog)
        }else{
            utils.ToastMessage(utils.activity as Context,"Check your internet connection.")
        }
    }
}

internal class SetLockWallpaperAction(
    private val urlwithad: ArrayList<nativead_model>,
    private val pagerState: PagerState,
    private val circlealert: MutableState<Boolean>,
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The index is read when the button fires, so a list shorter than the pager's page count
        // throws here.
        if (checkForInternet(utils.activity)) {
            wallbitmap(
                utils.activity,
                urlwithad[pagerState.currentPage].image_url,
                circlealert, false, true, openDialog
            )
        } else {
            utils.ToastMessage(utils.activity, "Check your internet connection.")
        }
    }
}
