/*
 * Shows the favourite-quotes screen: it sets the back condition to "FavScreen", reads the "index"
 * route argument and hands it to favouritequotes.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.image.favouritequotes
import com.velrovan.nivbible.view.utils

internal class FavQuotesRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("FavScreen")
        // The !! throws if the entry carries no arguments bundle, while a missing "index" key
        // becomes the literal text "null" through toString.
        val index=entry.arguments!!.getString("index").toString()
        favouritequotes(navController, mainActivity,index)
    }
}
