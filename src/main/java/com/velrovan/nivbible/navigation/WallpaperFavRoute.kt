/*
 * Shows the favourite wallpapers screen, forwarding the index argument from the route along with
 * the controller and activity.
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
import com.velrovan.nivbible.view.wallpaper.wallpaperfavourite

/**
 * Unlike the download route, this constructor takes the controller before the activity.
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class WallpaperFavRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity) {
    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition = "wallapaperfavScreen"
        // This throws a NullPointerException if the entry has no bundle, while a missing index key
        // arrives as the string "null".
        val index = entry.arguments!!.getString("index").toString()
        wallpaperfavourite(navController, mainActivity, index)
    }


}
