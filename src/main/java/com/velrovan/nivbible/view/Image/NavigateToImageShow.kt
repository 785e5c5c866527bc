package com.velrovan.nivbible.view.Image

import androidx.navigation.NavHostController

import com.velrovan.nivbible.navigation.Screen

class NavigateToImageShow (private val navController: NavHostController, private val index: Int) : () -> Unit {
    override fun invoke() {
        // Clears categoryImagesRequested before navigating; requires imageresponse loaded and index within
        // category_list, else the !! or list access throws.
        categoryImagesRequested = false // navigate to ImageShow
        navController.navigate(
            Screen.imageshow.route + " /" +
                    imageresponse!!.data.category_list[index].category_id + " /" +
                    imageresponse!!.data.category_list[index].category_name
        )
    }
}
