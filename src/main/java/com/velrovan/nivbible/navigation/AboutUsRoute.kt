/*
 * Draws the About Us screen for a back-stack entry: on each composition it first passes
 * "AboutUsScreen" to utils.setScreenBackCondition, then renders AboutUs with the controller and
 * activity given at construction.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.AboutUs
import com.velrovan.nivbible.view.utils

internal class AboutUsRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("AboutUsScreen")
        AboutUs(navController, mainActivity)
    }
}
