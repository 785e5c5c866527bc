/*
 * Looks up one favourite video by video_id in the favourites LiveData, plays its URL through the
 * shared videoplayer, and offers a Remove button. The button deletes the row, shows a toast and
 * pops back, which disposes the player effect. Until the LiveData delivers a list holding this id,
 * only the top bar is drawn.
 */
package com.velrovan.nivbible.view.video

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewmodel.VideoFavouriteViewModel

// A favourite video (from the favourites' video page: videoimage is its place there, id its
// video_id), played as the player plays it, with remove.
@Composable
fun favvideo(navController: NavHostController, context: MainActivity, videoimage: String, id: String) {
    val model: VideoFavouriteViewModel = ViewModelProvider(context)[VideoFavouriteViewModel::class.java]
    // observeAsState starts from the empty list, so find returns null on the first composition. A
    // later emission recomposes this screen and finds the entry. An id missing from the list keeps
    // the player and the button hidden.
    val video = model.allvideo.observeAsState(listOf()).value.find { it.video_id == id }
    Column(
        modifier = Modifier.fillMaxSize().background(videoBackground(context)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        videoTopBar(context, navController, "Favourite Video")
        if (video != null) {
            videoplayer(context, video.video_url)
            // Order is delete, toast, then pop back. Leaving the screen runs videoplayer's
            // onDispose, which stops the shared player.
            OutlinedButton(modifier = Modifier.padding(10.dp), onClick = {
                model.deletevideo(id)
                Toast.makeText(context, "Removed From Favourites", Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }) {
                Text(text = "Remove")
            }
        }
    }
}
