/*
 * Shows the wallpaper categories with the same grid, background and top bar as the video screens.
 * rememberWallpaperCategories holds a remembered nullable state and starts one Retrofit call when
 * it enters composition. wallpapercategory passes that state to categoryGrid, which shows a
 * spinner while it is null, and a tap navigates to the wallpapers route with the category id and
 * name.
 */
package com.velrovan.nivbible.view.wallpaper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.ApiEntity.category.category
import com.velrovan.nivbible.Entity.ApiEntity.category.categoryresponse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.video.categoryGrid
import com.velrovan.nivbible.view.video.videoBackground
import com.velrovan.nivbible.view.video.videoTopBar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The wallpaper categories from the server: null while loading, empty when none came; fetched once per screen. */
@Composable
fun rememberWallpaperCategories(): MutableState<List<category>?> {
    val categories = remember { mutableStateOf<List<category>?>(null) }
    LaunchedEffect(true) {
        Api.instance().wallpaperCategories().enqueue(object : Callback<categoryresponse> {
            override fun onResponse(call: Call<categoryresponse>, response: Response<categoryresponse>) {
                // Result "1" gives the server's list. Any other result, or a missing body, gives
                // an empty list, so loading still ends.
                categories.value = if (response.body()?.result == "1") response.body()!!.data.category_list else listOf()
            }

            override fun onFailure(call: Call<categoryresponse>, t: Throwable) {
                categories.value = listOf()
            }
        })
    }
    // The state object itself is returned. Callers reading .value during composition recompose
    // when a callback writes it.
    return categories
}

// The wallpaper categories from the server, each opening the wallpapers of that category.
@Composable
fun wallpapercategory(navController: NavHostController, mainActivity: MainActivity) {
    val categories = rememberWallpaperCategories()
    Column(modifier = Modifier.fillMaxSize().background(videoBackground(mainActivity))) {
        // back = null removes the arrow, so this bar has no back action.
        videoTopBar(mainActivity, navController, "Wallpapers", back = null)
        categoryGrid(mainActivity, categories) {
            navController.navigate(Screen.wallpapers.route + " /" + it.category_id + " /" + it.category_name)
        }
    }
}
