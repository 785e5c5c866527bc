/*
 * Composes one page of the favourites pager. It shows the set-wallpaper dialog and the
 * storage-permission alert, both driven by the MutableState flags passed in. It also loads the
 * page's image asynchronously from its stored URL. The image shows a shimmer while loading and a
 * placeholder on error.
 */
package com.velrovan.nivbible.view.wallpaper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.MainActivity

/**
 * One page of the favourite wallpapers pager, with the set-wallpaper dialog and the second alert.
 * index must be a valid position in getalldata or the image
 * lookup throws.
 */
class WallpaperFavouriteAlertContent constructor(private val mainActivity: MainActivity, private val alertsett: MutableState<Boolean>, private val getalldata: List<wallpaper_favourite>, private val pagerState: PagerState, private val circlealert: MutableState<Boolean>, private val alert: MutableState<Boolean>, private val index: Int) {

    @Composable
    operator fun invoke() {
        wallpaperfavouriteSetAlert(
            mainActivity,
            alertsett,
            getalldata,
            pagerState,
            circlealert
        )
        PageStoragePermissionAlert(
            mainActivity,
            alert
        )
        // The image uses this page's fixed index rather than pagerState.currentPage, so each page
        // draws its own entry even while another page is current.
        SubcomposeAsyncImage(
            model = getalldata[index].favourite_imageurl,
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        ) {
            // Any state other than Loading or Error, including Success, draws the loaded image.
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> ShimmerAnimation(isLoading = true)
                is AsyncImagePainter.State.Error -> PlaceHolderImage()
                else -> SubcomposeAsyncImageContent()
            }
        }
    }
}
