/*
 * Callable that clears two utils flags, then navigates to the home route with four "null"
 * arguments.
 */
package com.velrovan.nivbible.view.Image

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils

class NavigateHome (private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        utils.im = false
        utils.textqu=false
        navController.navigate(Screen.home.route + "/null" + " /null /null /null") { // navigate to homescreen
            // Pops back to the graph's start destination and saves the popped state. With
            // launchSingleTop and restoreState, home is reused and its saved state restored rather
            // than stacked again.
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}
