/*
 * Builds a callback that navigates to the home route with fixed trailing segments, popping to the
 * start destination and saving and restoring state, without stacking duplicates.
 */
package com.velrovan.nivbible.view.Image

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.velrovan.nivbible.navigation.Screen

fun homeNavigation(navController: NavHostController): () -> Unit = {
    navController.navigate(Screen.home.route + "/null /null /null /null") {
        popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        launchSingleTop = true
        restoreState = true
    }
}
