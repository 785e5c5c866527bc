/*
 * Loads the image_url of the entry at index with Coil and shows it stretched to fill its bounds.
 * An index outside urlwithad throws when the composable runs.
 */
package com.velrovan.nivbible.view.image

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
        SubcomposeAsyncImage(
            urlwithad[index].image_url, "",
            contentScale = ContentScale.FillBounds
        ) {
            SubcomposeAsyncImageContent()
        }
    }

}
