/*
 * Lists wallpapers for one category: it sets the back condition "WallScreen", reads
 * "imagecategoryid" and "imagecategoryname" and passes them to wallpapers.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.wallpaper.wallpapers

/**
 * The constructor takes the activity before the controller, the reverse of the other routes.
 */
internal class WallpapersRoute(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("WallScreen")
        // The safe call means a missing bundle or key gives the string "null" instead of throwing.
        val imagecategory = entry.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = entry.arguments?.getString("imagecategoryname").toString()
        wallpapers(mainActivity, navController, imagecategory, imagecategoryname)
    }
}
