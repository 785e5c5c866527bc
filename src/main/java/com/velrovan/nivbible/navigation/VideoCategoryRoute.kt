/*
 * Draws the video category list: each composition sets the back condition "videocategory", then
 * calls videocategory with the controller and activity; no route arguments are read.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.video.videocategory

internal class VideoCategoryRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("videocategory")
        videocategory(navController, mainActivity)
    }
}
