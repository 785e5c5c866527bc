package com.velrovan.nivbible.view.wallpaper

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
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

/** The wallpaper categories from the server: null while loading, empty when none came; fetched once per screen. */
@Composable
fun rememberWallpaperCategories(): MutableState<List<category>?> {
    val categories = remember { mutableStateOf<List<category>?>(null) }
    LaunchedEffect(true) {
        Api.audioinstance().wallpaperCategories().enqueue(object : Callback<categoryresponse> {
            override fun onResponse(call: Call<categoryresponse>, response: Response<categoryresponse>) {
                categories.value = if (response.body()?.result == "1") response.body()!!.data.category_list else listOf()
            }

            override fun onFailure(call: Call<categoryresponse>, t: Throwable) {
                categories.value = listOf()
            }
        })
    }
    return categories
}

// The wallpaper categories from the server, each opening the wallpapers of that category.
@Composable
fun wallpapercategory(navController: NavHostController, mainActivity: MainActivity) {
    val categories = rememberWallpaperCategories()
    val theme = utils.sharedHelper.getString(mainActivity, utils.theme)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#454545" else "#f6f6f6")))
    ) {
        TopAppBar(
            backgroundColor = Color(android.graphics.Color.parseColor(
                if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else if (theme.isNullOrEmpty()) "#3e54af" else theme
            ))
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = "Wallpapers",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        val list = categories.value
        if (list.isNullOrEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (list == null) CircularProgressIndicator() else Text(text = "No Data Found....")
            }
        } else {
            LazyVerticalGrid(columns = GridCells.Fixed(if (utils.TabDevice(mainActivity)) 3 else 2)) {
                items(list.size) {
                    Card(modifier = Modifier
                        .height(utils.videocategorycardheight.dp)
                        .padding(7.dp)
                        .clickable {
                            navController.navigate(Screen.wallpapers.route + " /" + list[it].category_id + " /" + list[it].category_name)
                        }
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text(text = list[it].category_name, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }
}
