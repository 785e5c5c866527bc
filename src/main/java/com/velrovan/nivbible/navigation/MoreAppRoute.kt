/*
 * Route wrapper for the more-apps screen: on each composition it passes "MoreAppScreen" to
 * utils.setScreenBackCondition, then draws Moreapp with the controller and activity it was built
 * with.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.wallpaper.Moreapp

internal class MoreAppRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("MoreAppScreen")
        Moreapp(navController, mainActivity)
    }
}
