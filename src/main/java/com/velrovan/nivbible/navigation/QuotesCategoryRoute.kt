/*
 * Draws the quotes screen for its route after setting the shared back-screen tag to
 * "quotescategory". The only inputs are the activity and controller fixed at construction.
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
import com.velrovan.nivbible.view.Image.quotes

/**
 * Navigation entry for the quotes categories (the quotes screen). It reads no route arguments, so entry is unused.
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class QuotesCategoryRoute(private val mainActivity: MainActivity,
                     private val navController: NavHostController
                    ) {

    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The tag is set again on each composition, so returning here after another route has
        // overwritten it restores this value.
        utils.screenBackCondition = "quotescategory"
        // Named arguments keep this call correct no matter how the parameters of quotes are
        // ordered.
        quotes(
            mainActivity = mainActivity,
            navController = navController,)
    }


}
