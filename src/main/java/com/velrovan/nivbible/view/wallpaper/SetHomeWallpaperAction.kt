/*
 * Handlers that set only the home-screen wallpaper from the image on the pager's current page; one
 * reads favourites and one reads the ad-mixed list. When invoked, each checks connectivity, picks
 * the URL at the current page and calls wallbitmap with onHomeScreen true and onLockScreen false.
 * The progress and dialog states it shares with the screen are passed straight through. When
 * offline, a toast is shown instead and no state changes.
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
 * Handler for the home-screen option: sets the current favourite as the home-screen wallpaper
 * (onHomeScreen true, onLockScreen false). Runs only when online; otherwise it shows a toast.
 */
class SetFavouriteHomeWallpaperAction constructor(private val getallWall: List<wallpaper_favourite>, private val pager: PagerState, private val circlealert: MutableState<Boolean>, private val openDialog: MutableState<Boolean>) :
    Function0<Unit> {

    override operator fun invoke() {

        if (checkForInternet(utils.activity as Context)){
            wallbitmap(
                mainActivity = utils.activity,
                urls = getallWall[pager.currentPage].favourite_imageurl,
                circlealert = circlealert,
                onHomeScreen = true, onLockScreen = false, openDialog = openDialog)
        }else{
            utils.ToastMessage(utils.activity as Context,"Check your internet connection.")
        }

    }
}

/**
 * Same flow over nativead_model entries, taking image_url. The two flags are passed by position,
 * so their order (home, then lock) decides which screen is set.
 */
internal class SetHomeWallpaperAction(
    private val urlwithad: ArrayList<nativead_model>,
    private val pagerState: PagerState,
    private val circlealert: MutableState<Boolean>,
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (checkForInternet(utils.activity)) {
            wallbitmap(
                utils.activity,
                urlwithad[pagerState.currentPage].image_url,
                circlealert, true, false, openDialog
            )
        } else {
            utils.ToastMessage(utils.activity, "Check your internet connection.")
        }
    }
}
