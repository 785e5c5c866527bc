/*
 * Renders one favourite wallpaper as a card inside a lazy grid. Coil loads the image URL of the
 * entry at index asynchronously and stretches it to fill the card, ignoring its aspect ratio.
 * Because padding comes after clickable, the 7 dp margin stays tappable. Because width comes after
 * padding, the card ends up widthforimage plus 14 dp wide.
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
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils.Companion.heightforimage
import com.velrovan.nivbible.view.utils.Companion.widthforimage

/**
 * One tile of the favourites grid; it must be a valid index into getalldata, otherwise
 * indexing the list throws when the image loads.
 */
@Composable
fun LazyGridItemScope.WallpaperGridItem(
    navController: NavController,
    getalldata: List<wallpaper_favourite>,
    index: Int
) = Card(
        modifier = Modifier
            .height(heightforimage.dp)
            .clickable {

                // A tap navigates with the index placed after a space and a slash, so index 4
                // produces the base route followed by " /4".
                navController.navigate(Screen.wallpaperfav.route + " /" + index)
                println("indexer $index")
            }
            .padding(7.dp)
            .width(widthforimage.dp),
        content = {

            Image(
                painter = rememberAsyncImagePainter(getalldata[index].favourite_imageurl),
                contentDescription = "",
                contentScale = ContentScale.FillBounds
            )
        })
