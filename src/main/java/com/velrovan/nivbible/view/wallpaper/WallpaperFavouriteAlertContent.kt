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
import kotlin.jvm.internal.Ref

/**
 * Holds Ref.ObjectRef boxes rather than values, so each composition reads whatever the enclosing
 * scope last put in element. index must be a valid position in getalldata.element or the image
 * lookup throws.
 */
class WallpaperFavouriteAlertContent constructor(private val mainActivity: MainActivity, private val alertsett: Ref.ObjectRef<MutableState<Boolean>>, private val getalldata: Ref.ObjectRef<List<wallpaper_favourite>>, private val pagerState: Ref.ObjectRef<PagerState>, private val circlealert: Ref.ObjectRef<MutableState<Boolean>>, private val alert: Ref.ObjectRef<MutableState<Boolean>>, private val index: Int) {

    @Composable
    operator fun invoke() {
        wallpapersetalert1(
            mainActivity,
            alertsett.element,
            getalldata.element,
            pagerState.element,
            circlealert.element
        )
        SimpleAlertDialog2(
            mainActivity,
            alert.element
        )
        // Loading shows a shimmer and Error a placeholder; any other painter state, including
        // Success, draws the fetched image itself.
        SubcomposeAsyncImage(
            model = getalldata.element[index].favourite_imageurl,
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        ) {
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> ShimmerAnimation(isLoading = true)
                is AsyncImagePainter.State.Error -> PlaceHolderImage()
                else -> SubcomposeAsyncImageContent()
            }
        }
    }
}
