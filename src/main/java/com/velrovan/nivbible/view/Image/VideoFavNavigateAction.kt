/*
 * Opens the videofav screen for one favourite video.
 */
package com.velrovan.nivbible.view.image

import androidx.navigation.NavController

import com.velrovan.nivbible.Entity.roomEntity.VideoEntity
import com.velrovan.nivbible.navigation.Screen

internal class VideoFavNavigateAction(private val navController: NavController, private val index: Int, private val allvideo: List<VideoEntity>) {
    operator fun invoke() {
        // The route appends " /", the index, " /" and video_id; for example, index 2 gives "... /2
        // /id".
        navController.navigate(Screen.videofav.route + " /" + index + " /" + allvideo[index].video_id)
    }
}
