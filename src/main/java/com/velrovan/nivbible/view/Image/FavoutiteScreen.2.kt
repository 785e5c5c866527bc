package com.velrovan.nivbible.view.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.Image.gridcellimage
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.favourite_viewModel

// Loads the favourite images; shows a message when there are none, otherwise lays them out in a grid.
@Composable
fun Imagek(navController: NavController, mainActivity: MainActivity) {
    // The ViewModel is scoped to the activity, so every screen that asks the activity for
    // favourite_viewModel gets the same instance and the same list.
    val model1 = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // emptyList() is the value before the LiveData emits, so the empty-state message shows until
    // the first load arrives.
    var getalldata = model1.getalldata.observeAsState(emptyList()).value

    if (getalldata.isEmpty()){
        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The returned flag is ignored; the text below stays black either way.
            utils.sharedHelper.getBoolean(mainActivity, utils.dark);
            Text("No Image Found", color = Color.Black, textAlign = TextAlign.Center)
        }
    }else{
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridcellimage),
            modifier = Modifier.fillMaxSize()
        ) {

            // One cell is created per favourite, and each cell receives the whole list rather than
            // its own index.
            items(getalldata.size) {
                FavouriteImageItem(navController, getalldata)
            }
        }

    }

}
