/*
 * Navigation options for a navigate call that pop back to the start destination, saving the popped
 * state, avoid a duplicate top entry, and restore saved state.
 */
package com.velrovan.nivbible.view

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class WallpaperCategoryPopUpToStartOptions(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        options.launchSingleTop = true
        options.restoreState = true
    }
}
