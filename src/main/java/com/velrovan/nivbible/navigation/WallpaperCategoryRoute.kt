/*
 * Draws the wallpaper category list after setting the back condition "WallScreen", the same tag
 * WallpapersRoute uses; it reads no route arguments.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.wallpaper.wallpapercategory

internal class WallpaperCategoryRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("WallScreen")
        wallpapercategory(navController, mainActivity)
    }
}
