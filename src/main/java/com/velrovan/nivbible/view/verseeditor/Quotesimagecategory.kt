package com.velrovan.nivbible.view.verseeditor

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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.ApiEntity.category.category
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.wallpaper.rememberWallpaperCategories

// The background categories for a verse image, each opening its pictures with the verse's arguments.
// The pictures are the wallpapers of the category (images_viewmodel loads wallpapers), so the
// categories are the wallpaper categories.
@Composable
fun quotesImagecategory(
    mainActivity: MainActivity,
    navController: NavHostController,
    index: String?,
    booknum: String?,
    chapternum: String?,
    viewmodelname: String?
) {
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
                Icon(
                    Icons.Filled.KeyboardArrowLeft,
                    contentDescription = "back",
                    modifier = Modifier.align(Alignment.CenterStart).clickable(onClick = VerseImageBack(navController)),
                    tint = Color.White
                )
                Text(
                    text = "Backgrounds",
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
                            // the verse index goes as both index and indextext
                            navController.navigate(
                                Screen.quotesImage.route + " /" + list[it].category_id + " /" + list[it].category_name +
                                    " /" + index + " /" + index + " /" + booknum + " /" + chapternum + " /" + viewmodelname
                            )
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
