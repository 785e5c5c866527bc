package com.velrovan.nivbible.view.image

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.Image.gridcellimage
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.wallpaperfavourite_viewmodel
import com.velrovan.nivbible.viewmodel.Videoviewable

@Composable
fun wallpaper(navController: NavController, mainActivity: MainActivity) {
    // Scoped to the activity, so every screen asking for this view model gets the same instance,
    // and it outlives recomposition.
    val model: wallpaperfavourite_viewmodel =
        ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)
    // The empty list is only the starting value, so the empty-state text can flash on the first
    // frame before the LiveData delivers stored favourites.
    var getalldata = model.getalldata.observeAsState(listOf()).value
    if (getalldata.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dark-mode flag is read, but the text stays black either way
            utils.sharedHelper.getBoolean(mainActivity, utils.dark)
            androidx.compose.material.Text(
                text = "No Wallpaper Found",
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    } else {
        // The column count comes from the shared gridcellimage setting rather than a fixed number
        // here.
        LazyVerticalGrid(
            columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(gridcellimage),
            modifier = Modifier.fillMaxSize()
        ) {
            // One cell per stored wallpaper; a new emission changes the size and the grid
            // recomposes.
            items(getalldata.size) {
                wallpaperItem(navController, getalldata)
            }
        }
    }
}

/**
 * The opt-in covers experimental foundation APIs used with the lazy grid.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Video(navController: NavController, mainActivity: MainActivity) {
    // Activity-scoped like the wallpaper model, so both tabs read shared, long-lived state.
    val model: Videoviewable = ViewModelProvider(mainActivity).get(Videoviewable::class.java)
    // Starts empty until the LiveData emits, which briefly shows "No Video Found".
    val allvideo = model.allvideo.observeAsState(listOf()).value

    val context = LocalContext.current
    if (allvideo.isEmpty())
    {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dark-mode flag is read, but the text stays black either way
            utils.sharedHelper.getBoolean(mainActivity, utils.dark)
            androidx.compose.material.Text(
                text = "No Video Found",
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    }
    else{
        // A single column gives each video the full width; the 5dp padding wraps the whole list,
        // not each item.
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(5.dp),
        ) {
            items(allvideo.size){
                videoItem(allvideo, navController)
            }
        }
    }
}
