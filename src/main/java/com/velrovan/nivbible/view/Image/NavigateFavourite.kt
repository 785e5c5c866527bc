/*
 * Callable that resets the stored favourite position to 0, then opens the favourites screen at
 * that same position.
 */
package com.velrovan.nivbible.view.Image

import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils

class NavigateFavourite (
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 0)
        // The route is the favouriter route, then " /", then "0", matching the position just
        // saved.
        navController.navigate(Screen.favouriter.route + " /" + "0") // navigate to favourites screen
    }
}
