/*
 * Shows the privacy policy screen as a navigation destination, setting the shared back-screen tag
 * before drawing it.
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
import com.velrovan.nivbible.view.Privacypolicy
import com.velrovan.nivbible.view.utils

/**
 * The controller comes before the activity in this constructor, the reverse of the calendar and
 * home routes, so pass arguments in this order.
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class PrivacyRoute(
    private val navController: NavHostController ,
    private val mainActivity: MainActivity){

    @RequiresApi(Build.VERSION_CODES.R)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition = "privacyScreen"
        Privacypolicy(navController,mainActivity)
    }
}
