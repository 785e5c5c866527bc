/*
 * Shows the terms and conditions screen as a navigation destination, writing the shared
 * back-screen tag first.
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
import com.velrovan.nivbible.view.TermsandCondition
import com.velrovan.nivbible.view.utils

/**
 * The controller is taken before the activity here.
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class TermsRoute(
    private val navController: NavHostController ,
    private val mainActivity: MainActivity){

    /**
     * Marked for API 30, so callers must reach this route only on that level or above.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition = "termsandConditionScreen"
        TermsandCondition(navController,mainActivity)
    }
}
