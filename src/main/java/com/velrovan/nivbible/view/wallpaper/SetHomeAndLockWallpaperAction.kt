/*
 * Two no-argument handlers that set the wallpaper on both the home and lock screens from the image
 * the pager currently shows. One reads the URL from the favourites list, and the other reads it
 * from the list that mixes native-ad entries with images. Each checks connectivity first, then
 * hands the URL, the progress flag and the dialog flag to wallbitmap; when offline, it only shows
 * a toast. The page index is read when the handler is invoked, not when it is built.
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
 * Handler for the combined option: home and lock screen (onHomeScreen and onLockScreen true). It differs from the
 * other handlers by raising the progress indicator itself before the fetch begins.
 */
class SetFavouriteHomeAndLockWallpaperAction constructor(private val circlealert: MutableState<Boolean>, private val getallWall: List<wallpaper_favourite>, private val pager: PagerState, private val openDialog: MutableState<Boolean>) :
    Function0<Unit> {

    override operator fun invoke() {
        if (checkForInternet(utils.activity as Context)){
            circlealert.value = true
            // currentPage is read at call time, so an index past the end of getallWall throws here
            // before any fetch starts.
            wallbitmap(
                mainActivity = utils.activity,
                urls = getallWall[pager.currentPage].favourite_imageurl,
                circlealert = circlealert,
                onHomeScreen = true, onLockScreen = true, openDialog = openDialog)
        }else{
            utils.ToastMessage(utils.activity as Context,"Check your internet connection.")
        }
    }
}

/**
 * This variant works on the ad-mixed list and takes image_url from each entry. Unlike the
 * favourite handler, it does not set circlealert before calling wallbitmap.
 */
internal class SetHomeAndLockWallpaperAction(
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
                circlealert, true, true, openDialog
            )
        } else {
            utils.ToastMessage(utils.activity, "Check your internet connection.")
        }
    }
}
