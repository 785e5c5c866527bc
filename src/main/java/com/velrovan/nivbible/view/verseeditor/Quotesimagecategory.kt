package com.velrovan.nivbible.view.verseeditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.video.categoryGrid
import com.velrovan.nivbible.view.video.videoBackground
import com.velrovan.nivbible.view.video.videoTopBar
import com.velrovan.nivbible.view.wallpaper.rememberWallpaperCategories

// The background categories for a verse image, each opening its pictures with the verse's arguments.
// The pictures are the wallpapers of the category (images_viewmodel loads wallpapers), so the
// categories are the wallpaper categories.
@Composable
fun quotesImagecategory(
    mainActivity: MainActivity,
    navController: NavHostController,
    index: String?,
    booknum: String?,
    chapternum: String?,
    viewmodelname: String?
) {
    val categories = rememberWallpaperCategories()
    Column(modifier = Modifier.fillMaxSize().background(videoBackground(mainActivity))) {
        videoTopBar(mainActivity, navController, "Backgrounds", back = NavigateBackAction(navController))
        // The route parts are category id, category name, index, index, book, chapter and
        // view-model name, in that order, joined by " /". A null argument is inserted as the text
        // "null".
        categoryGrid(mainActivity, categories) {
            // the verse index goes as both index and indextext
            navController.navigate(
                Screen.quotesImage.route + " /" + it.category_id + " /" + it.category_name +
                    " /" + index + " /" + index + " /" + booknum + " /" + chapternum + " /" + viewmodelname
            )
        }
    }
}
