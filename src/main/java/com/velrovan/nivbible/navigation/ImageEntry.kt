/*
 * Renders the image list as a navigation destination after recording its back-condition key,
 * passing on the category id and name read from the entry's arguments.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.Image.images
import com.velrovan.nivbible.view.utils

class ImageEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("ImageScreen")
        // Calling toString() on a null result gives the text "null", so a missing bundle or key
        // reaches images as that string, never as null.
        val imagecategory = entry.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = entry.arguments?.getString("imagecategoryname").toString()
        images(mainActivity, navController, imagecategory, imagecategoryname)
    }
}
