/*
 * Shows the videos of one category: it sets the back condition "videoshow", reads "category_id"
 * and "category_name" from the route arguments and passes both to video_show.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.video.video_show

internal class VideoShowRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("videoshow")
        // Both values are passed as nullable strings; the !! still throws if the bundle itself is
        // absent.
        val categoryid = entry.arguments!!.getString("category_id")
        val categoryname = entry.arguments!!.getString("category_name")
        video_show(navController, mainActivity, categoryid, categoryname)
    }
}
