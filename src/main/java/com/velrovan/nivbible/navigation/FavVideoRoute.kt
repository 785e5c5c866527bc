/*
 * Opens the favourite-video screen: it sets the back condition "videofavScreen", reads the
 * "videoimage" and "id" route arguments as strings and passes them to favvideo in that order,
 * after the controller and activity.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.video.favvideo

internal class FavVideoRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("videofavScreen")
        // A missing key yields the string "null" rather than null, and an absent arguments bundle
        // throws at the !!.
        val videoimage=entry.arguments!!.getString("videoimage").toString()
        val videoid=entry.arguments!!.getString("id").toString()
        favvideo(navController=navController, context = mainActivity,videoimage, videoid)
    }
}
