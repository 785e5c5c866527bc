/*
 * Shows the image of one pager entry by loading urlwithad[index].image_url with Coil's
 * SubcomposeAsyncImage, stretched to fill its bounds.
 */
package com.velrovan.nivbible.view.wallpaper

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.nivbible.Entity.gentral_model.nativead_model

internal class WallpaperPageImage(
    private val urlwithad: ArrayList<nativead_model>,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // An empty list renders nothing; a non-empty list still needs index to be within its
        // bounds.
        if (urlwithad?.isNotEmpty() == true) {

            SubcomposeAsyncImage(
                model = urlwithad[index].image_url,
                contentDescription = "",
                contentScale = ContentScale.FillBounds
            ) {
                // Draws the painter's current state in this slot.
                SubcomposeAsyncImageContent()
            }
        }
    }
}
