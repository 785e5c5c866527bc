/*
 * Plays one video chosen by index from the list that video_show stored in videoshown, and lets the
 * user toggle it as a favourite through VideoFavouriteViewModel. videoplayer, which the favourite
 * screen also uses, creates one ExoPlayer in utils on first use. It loads the URL in a
 * DisposableEffect and stops playback when the URL changes or the screen leaves. The favourite
 * flag is read once from the view model and read again after each toggle.
 */
package com.velrovan.nivbible.view.video

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.nivbible.Entity.roomEntity.VideoEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.VideoFavouriteViewModel

// Plays a video of the category last opened (videoshown[index]) and marks it favourite.
@Composable
fun video_play(navController: NavHostController, mainActivity: MainActivity, index: String?, videoId: String?, categoryName: String?) {
    // index is the list position carried by the route, so videoshown must still hold the list it
    // came from; video_show sets it just before navigating. A null index throws at !!.
    val video = videoshown[index!!.toInt()]
    // With the activity as owner, this returns the same view model instance that the favourite
    // screen gets.
    val model: VideoFavouriteViewModel = ViewModelProvider(mainActivity)[VideoFavouriteViewModel::class.java]
    // remember keeps the first check across recompositions. checkvideo returns its Boolean
    // directly, on the composing thread.
    val favourite = remember { mutableStateOf(model.checkvideo(video.video_id)) }
    Column(modifier = Modifier.fillMaxSize().background(videoBackground(mainActivity))) {
        videoTopBar(mainActivity, navController, categoryName.toString())
        videoplayer(mainActivity, video.video_url)
        Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = video.video_title,
                modifier = Modifier.weight(1f),
                fontSize = (utils.fontsizeformyvideo + 5).sp,
                fontWeight = FontWeight.Bold
            )
            // The drawable, the description and the tint all read favourite.value, so one toggle
            // redraws all three together.
            Image(
                painter = painterResource(if (favourite.value) R.drawable.faved else R.drawable.fav),
                contentDescription = if (favourite.value) "Remove from favourites" else "Add to favourites",
                colorFilter = ColorFilter.tint(if (favourite.value) Color(android.graphics.Color.parseColor(utils.like)) else Color.Gray),
                modifier = Modifier
                    .size(utils.iconfortopbar.dp)
                    .clickable(interactionSource = utils.interactionSource, indication = null) {
                        if (favourite.value) {
                            model.deletevideo(video.video_id)
                            Toast.makeText(mainActivity, "Removed From Favourites", Toast.LENGTH_SHORT).show()
                        } else {
                            model.insertvideo(VideoEntity(0, video.video_id, video.video_url))
                            Toast.makeText(mainActivity, " Added To Favourites", Toast.LENGTH_SHORT).show()
                        }
                        // The flag is read back from the view model rather than simply flipped, so
                        // the icon shows whatever checkvideo reports after the write.
                        favourite.value = model.checkvideo(video.video_id)
                    }
            )
        }
    }
}

// The shared player (utils.exoPlayer, built once as My Library builds it) prepared with [url] and
// shown in a StyledPlayerView; it stops when the screen leaves.
@Composable
fun videoplayer(mainActivity: MainActivity, url: String) {
    // The player lives in utils rather than in composition, so one instance serves every video
    // screen and survives leaving a screen.
    if (utils.exoPlayer == null) {
        utils.exoPlayer = ExoPlayer.Builder(mainActivity).build()
    }
    // Keyed on url: a new URL first runs onDispose for the old effect, stopping playback, before
    // the new item is loaded. Leaving the screen stops the player but keeps it for reuse.
    DisposableEffect(url) {
        utils.exoPlayer!!.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        utils.exoPlayer!!.prepare()
        // Playback starts on its own once prepare has made the item ready.
        utils.exoPlayer!!.playWhenReady = true
        onDispose { utils.exoPlayer!!.stop() }
    }
    AndroidView(
        factory = {
            StyledPlayerView(it).apply {
                // factory runs once per AndroidView instance. It attaches the shared player and
                // records the view in utils.playerView.
                player = utils.exoPlayer
                utils.playerView = this
            }
        },
        modifier = Modifier.fillMaxWidth().height(utils.videoplayerheight.dp)
    )
}
