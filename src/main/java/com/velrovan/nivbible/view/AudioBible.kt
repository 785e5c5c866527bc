/*
 * A bottom sheet that plays one chapter of the audio Bible. When the visibility flag turns true,
 * it opens, downloads the chapter's mp3 into the app's Download folder only if the file is not
 * already there, and loads it into the shared ExoPlayer. The sheet's buttons then drive that
 * player directly. The flag and the sheet state feed each other: the flag opens the sheet, and the
 * sheet reaching Hidden resets the flag so the same chapter can be opened again.
 */
package com.velrovan.nivbible.view

import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.BibleViewModel
import java.io.File
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The audio Bible sheet. When audiovisibale turns true it opens, fetches the chapter's file from
 * the configured base path into the library's audio folder (Download/<app name without spaces>,
 * named "<prefix>_<book>_<chapter>.mp3" with the 0-based numbers the library's Audio tab reads)
 * unless it is there already, and loads it into utils.exoPlayer with the library player's controls.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun audiobible_design(
    mainActivity: MainActivity,
    bottomSheetState: ModalBottomSheetState,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    audiovisibale: MutableState<Boolean>
) {
    val coroutineScope = rememberCoroutineScope()
    val playing = remember { mutableStateOf(false) }
    val model = remember { ViewModelProvider(mainActivity)[BibleViewModel::class.java] }

    // Keyed on the flag, so the effect restarts on every change, but only a change to true does
    // anything.
    LaunchedEffect(audiovisibale.value) {
        if (audiovisibale.value) {
            // show() suspends until the sheet is open, so the download starts after that.
            bottomSheetState.show()
            val folder = File(Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" +
                    mainActivity.resources.getString(R.string.app_name).replace(" ", ""))
            // The raw state numbers go into the name: book 0, chapter 2 gives audio_0_2.mp3, while
            // the header shows chapter 3.
            val file = File(folder, "audio_${booknum.value}_${chapernum.value}.mp3")
            try {
                // The existence check runs before switching threads; only the network and file
                // work moves to the IO dispatcher.
                if (!file.exists()) withContext(Dispatchers.IO) {
                    folder.mkdirs()
                    // The download URL is the stored base path followed directly by the file name,
                    // streamed into the file.
                    URL(utils.sharedHelper.getString(mainActivity, utils.audio_bible_baseurl) + file.name).openStream()
                        .use { input -> file.outputStream().use { input.copyTo(it) } }
                }
            } catch (e: IOException) {
                // Deleting the partial file matters, because the exists check above would
                // otherwise take a broken download as complete next time.
                file.delete()
                Toast.makeText(mainActivity, R.string.Please_check_your_internet_Connection, Toast.LENGTH_SHORT).show()
                // Hiding the sheet lets the Hidden watcher below reset the flag.
                bottomSheetState.hide()
                return@LaunchedEffect
            }
            // Built once like the library's player, which uses the same two globals; both belong to the main thread.
            withContext(Dispatchers.Main) {
                // The player and its view are built only once and reused for every chapter that is
                // opened later.
                if (utils.exoPlayer == null) {
                    utils.exoPlayer = ExoPlayer.Builder(mainActivity).build()
                    utils.playerView = StyledPlayerView(mainActivity)
                    utils.playerView!!.player = utils.exoPlayer
                }
                // setMediaItem replaces whatever was loaded; prepare loads the file without
                // starting playback.
                utils.exoPlayer!!.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
                utils.exoPlayer!!.prepare()
            }
        }
    }
    // Swiping the sheet away lets the audio card open it again.
    LaunchedEffect(bottomSheetState.currentValue) {
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden) audiovisibale.value = false
    }

    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // The chapter is shown 1-based, as the reader numbers it.
                    Text(model.getBookname(booknum.value) + " " + (chapernum.value + 1))
                    // Close pauses instead of releasing, so the shared player survives for the
                    // next chapter.
                    Icon(painterResource(R.drawable.closecircle), "close", Modifier.size(30.dp).clickable {
                        utils.exoPlayer?.pause()
                        playing.value = false
                        coroutineScope.launch { bottomSheetState.hide() }
                    })
                }
                Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    Icon(painterResource(R.drawable.rewind), "rewind", Modifier.size(40.dp).clickable {
                        // Goes back 5000 ms, clamped at 0: from 3000 ms it goes to 0.
                        utils.exoPlayer?.let { it.seekTo(maxOf(0L, it.currentPosition - 5000)) }
                    })
                    Icon(painterResource(if (playing.value) R.drawable.pause else R.drawable.play), "play", Modifier.size(40.dp).clickable {
                        utils.exoPlayer?.let { if (playing.value) it.pause() else it.play() }
                        playing.value = !playing.value
                    })
                    Icon(painterResource(R.drawable.forward), "forward", Modifier.size(40.dp).clickable {
                        // Goes forward 5000 ms from the current position.
                        utils.exoPlayer?.let { it.seekTo(it.currentPosition + 5000) }
                    })
                    // Restarts from the beginning and marks the player as playing.
                    Icon(Icons.Default.Refresh, "restart", Modifier.size(40.dp).clickable {
                        utils.exoPlayer?.let { it.seekTo(0); it.play() }
                        playing.value = true
                    })
                }
            }
        },
        content = {}
    )
}
