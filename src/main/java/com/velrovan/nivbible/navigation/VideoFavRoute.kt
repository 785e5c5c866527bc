/*
 * Shows the favourite video screen. It reads an image value and an id from the route and forwards
 * them to favvideo.
 */
package com.velrovan.nivbible.navigation

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.video.favvideo

/**
 * The controller comes first and the activity second in this constructor.
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class VideoFavRoute(
    private val navController: NavHostController ,
    private val mainActivity: MainActivity) {
    @RequiresApi(Build.VERSION_CODES.R)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition = "videofavScreen"
        // This throws if the entry carries no bundle. A missing key, however, still becomes the
        // string "null" through toString.
        val videoimage = entry.arguments!!.getString("videoimage").toString()
        val id = entry.arguments!!.getString("id").toString()
        favvideo(navController,mainActivity,videoimage,id)
    }
}
