/*
 * Draws one cell of a lazy grid of favourite images as a clickable card. The cell index picks the
 * entry whose image URL is loaded asynchronously and is also appended to the favourites route on
 * click.
 */
package com.velrovan.nivbible.view.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils

/**
 * Indices come from the grid and must lie inside getalldata.
 */
internal class FavoriteImageItem(
    private val navController: NavController,
    private val getalldata: List<favourite>
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        Card(
            modifier = Modifier
                .height(utils.heightforimage.dp)
                .clickable {
                    // Index 3 gives the favourites route followed by " /3", so the destination
                    // receives the grid position.
                    navController.navigate(Screen.fav.route + " /" + index)
                    println("indexer $index")
                }
                .padding(7.dp)
                .width(utils.widthforimage.dp),

            ) {
            // FillBounds stretches the image to the card's size without keeping its aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(getalldata[index].favourite_imageurl),
                contentDescription = "",
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
