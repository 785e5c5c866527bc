/*
 * Builds the video category screen and the pieces that the other video and wallpaper screens
 * reuse: a background, a themed top bar, a loading or empty wrapper, and a category grid.
 * videocategory fetches the categories with Retrofit into a nullable state. videoList shows a
 * spinner while that state is null, the no-data text when the list is empty, and otherwise hands
 * the list to categoryGrid. Tapping a card navigates to the video list route with the category id
 * and name appended as path segments.
 */
package com.velrovan.nivbible.view.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.ApiEntity.category.category
import com.velrovan.nivbible.Entity.ApiEntity.category.categoryresponse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The video categories from the server, each opening the videos of that category.
@Composable
fun videocategory(navController: NavHostController, mainActivity: MainActivity) {
    // null while loading; fetched once when the screen enters composition
    val categories = remember { mutableStateOf<List<category>?>(null) }
    // A LaunchedEffect keyed on a constant runs once each time the screen enters composition.
    // enqueue returns at once, and the callbacks write the state later, which triggers a
    // recomposition.
    LaunchedEffect(true) {
        Api.instance().videoCategories().enqueue(object : Callback<categoryresponse> {
            override fun onResponse(call: Call<categoryresponse>, response: Response<categoryresponse>) {
                // Only a body whose result is "1" counts. A missing body, such as on an HTTP
                // error, or any other result gives an empty list, so the spinner ends with "No
                // Data Found....".
                categories.value = if (response.body()?.result == "1") response.body()!!.data.category_list else listOf()
            }

            // Network and parse failures also end loading with an empty list rather than leaving
            // it null.
            override fun onFailure(call: Call<categoryresponse>, t: Throwable) {
                categories.value = listOf()
            }
        })
    }
    Column(modifier = Modifier.fillMaxSize().background(videoBackground(mainActivity))) {
        videoTopBar(mainActivity, navController, "Videos")
        categoryGrid(mainActivity, categories) {
            // For example, category id 4 named Songs gives the videoshow route followed by " /4
            // /Songs".
            navController.navigate(Screen.videoshow.route + " /" + it.category_id + " /" + it.category_name)
        }
    }
}

// The category cards, two a row (three on a tablet), each opening [open] with its category.
@Composable
fun categoryGrid(mainActivity: MainActivity, categories: MutableState<List<category>?>, open: (category) -> Unit) =
    videoList(categories) { list ->
        LazyVerticalGrid(columns = GridCells.Fixed(if (utils.TabDevice(mainActivity)) 3 else 2)) {
            // items(count) passes the index, not the element, so each card reads list[it].
            // videoList only calls this with a non-empty list.
            items(list.size) {
                // clickable comes after padding, so only the area inside the 7dp margin opens the
                // category.
                Card(modifier = Modifier.height(utils.videocategorycardheight.dp).padding(7.dp).clickable { open(list[it]) }) {
                    Box(contentAlignment = Alignment.Center) {
                        Text(text = list[it].category_name, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }

// Background of the video screens, as the wallpaper screens draw it.
fun videoBackground(mainActivity: MainActivity): Color =
    Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#454545" else "#f6f6f6"))

// Top bar of the video screens: back arrow (none when [back] is null) and title, in the theme colour (default #3e54af).
@Composable
fun videoTopBar(mainActivity: MainActivity, navController: NavHostController, title: String, back: (() -> Unit)? = { navController.popBackStack() }) {
    // The theme string is read from shared preferences on every recomposition. Dark mode overrides
    // it, and a null or empty theme falls back to the default. parseColor throws on any string it
    // cannot parse, so a stored theme must be a colour such as "#rrggbb".
    val theme = utils.sharedHelper.getString(mainActivity, utils.theme)
    val color = Color(android.graphics.Color.parseColor(
        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else if (theme.isNullOrEmpty()) "#3e54af" else theme
    ))
    TopAppBar(backgroundColor = color) {
        Box(modifier = Modifier.fillMaxSize()) {
            // back defaults to popBackStack; passing null hides the arrow, as the wallpaper
            // category screen does. indication = null removes the ripple on tap.
            if (back != null) Icon(
                imageVector = Icons.Default.KeyboardArrowLeft,
                contentDescription = "Back",
                modifier = Modifier
                    .size(utils.iconfortopbar.dp)
                    .align(Alignment.CenterStart)
                    .clickable(interactionSource = utils.interactionSource, indication = null, onClick = back),
                tint = Color.White
            )
            // The title is centred across the whole bar, whether or not the arrow is shown.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = utils.fontsizefortoppar.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// A spinner while [items] is null, "No Data Found...." when it is empty, else [content].
@Composable
fun <T> videoList(items: MutableState<List<T>?>, content: @Composable (List<T>) -> Unit) {
    // Reading items.value here subscribes this composable to the state, so a write from a network
    // callback recomposes it.
    val list = items.value
    // isNullOrEmpty covers both the loading case and the empty case; the inner test tells them
    // apart.
    if (list.isNullOrEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (list == null) CircularProgressIndicator() else Text(text = "No Data Found....")
        }
    } else {
        content(list)
    }
}
