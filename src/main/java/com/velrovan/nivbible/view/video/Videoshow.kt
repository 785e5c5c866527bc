/*
 * Lists the videos of one category fetched from the server, reusing videoList for the loading,
 * empty and filled states. Each card loads its thumbnail with Coil and shows a spinner while the
 * image loads. On a tap, the tapped list is stored in the file-level videoshown, and the app
 * navigates to the player with the item's index, its id and the category name. Because the player
 * reads videoshown by that index, the assignment has to come before navigate.
 */
package com.velrovan.nivbible.view.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.nivbible.Entity.ApiEntity.video.Video
import com.velrovan.nivbible.Entity.ApiEntity.video.videoresponse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The videos of the last opened category, kept at file level as the image screens keep theirs:
 * the player reads the video at the index its route carries.
 */
var videoshown: List<Video> = listOf()

// The videos of one category, each opening the player.
@Composable
fun video_show(navController: NavHostController, mainActivity: MainActivity, categoryId: String?, categoryName: String?) {
    // null means no answer yet, so videoList shows a spinner until a callback writes a list.
    val videos = remember { mutableStateOf<List<Video>?>(null) }
    // fetched once per category, not on every recomposition
    LaunchedEffect(categoryId) {
        // Keyed on categoryId, so a different id fetches again. A null id is sent as the string
        // "null" by toString().
        Api.instance().videos(categoryId.toString()).enqueue(object : Callback<videoresponse> {
            override fun onResponse(call: Call<videoresponse>, response: Response<videoresponse>) {
                // Same rule as the category screen: only result "1" yields videos; anything else
                // leads to the empty text.
                videos.value = if (response.body()?.result == "1") response.body()!!.data.video_list else listOf()
            }

            override fun onFailure(call: Call<videoresponse>, t: Throwable) {
                videos.value = listOf()
            }
        })
    }
    Column(modifier = Modifier.fillMaxSize().background(videoBackground(mainActivity))) {
        videoTopBar(mainActivity, navController, categoryName.toString())
        videoList(videos) { list ->
            LazyColumn {
                items(list.size) {
                    Card(modifier = Modifier
                        .fillMaxWidth()
                        .padding(7.dp)
                        .clickable {
                            // This is set inside the click rather than during composition, so
                            // videoshown holds exactly the list the index refers to at the moment
                            // of navigation.
                            videoshown = list
                            // For example, the third card (it = 2) with id v9 in category Hymns
                            // gives the videoplay route followed by " /2 /v9 /Hymns".
                            navController.navigate(Screen.videoplay.route + " /" + it + " /" + list[it].video_id + " /" + categoryName)
                        }
                    ) {
                        Column {
                            SubcomposeAsyncImage(
                                model = list[it].video_image,
                                contentDescription = "",
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxWidth().height(utils.heightforrelatedvideoimage.dp)
                            ) {
                                // Loading shows the spinner. Success, error and empty states all
                                // fall through to SubcomposeAsyncImageContent, which draws
                                // whatever the painter holds.
                                if (painter.state is AsyncImagePainter.State.Loading) {
                                    CircularProgressIndicator()
                                } else {
                                    SubcomposeAsyncImageContent()
                                }
                            }
                            Text(
                                text = list[it].video_title,
                                modifier = Modifier.padding(7.dp),
                                fontSize = (utils.fontsizeformyvideo + 3).sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}
