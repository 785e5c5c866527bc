/*
 * Draws the wallpaper download screen for a route that supplies an index and a value. Both are
 * read as strings and handed to wallpaperdownload, with the index placed ahead of the activity and
 * controller.
 */
package com.velrovan.nivbible.navigation

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.wallpaper.wallpaperdownload

@ExperimentalMaterialApi
@ExperimentalFoundationApi
class WallpaperDownloadRoute(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition = "wallpapersdownloadScreen"
        // An absent bundle or key gives the string "null" rather than an error.
        val index = entry.arguments?.getString("index").toString()
        val value = entry.arguments?.getString("value").toString()
        // The runtime check uses the same API 26 floor as the annotation, so below that level the
        // screen is skipped while the back tag is still written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wallpaperdownload(index, mainActivity, navController, value)
        }
    }
}
