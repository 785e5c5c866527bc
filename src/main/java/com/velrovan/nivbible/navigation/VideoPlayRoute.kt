/*
 * Opens video playback: after setting the back condition "videoplay", it reads "index", "video_id"
 * and "category_name1" from the route arguments and passes them to video_play.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.video.video_play

internal class VideoPlayRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("videoplay")
        // These values stay nullable String? with no toString, so a missing key reaches video_play
        // as null, not as "null".
        val index = entry.arguments!!.getString("index")
        val videoid = entry.arguments!!.getString("video_id")
        val categoryName = entry.arguments!!.getString("category_name1")
        video_play(navController, mainActivity, index, videoid, categoryName)
    }
}
