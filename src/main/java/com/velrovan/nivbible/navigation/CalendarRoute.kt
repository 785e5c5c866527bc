/*
 * Wraps the calendar screen as a navigation destination: invoking it with a back stack entry draws
 * calendarScreen using the activity and controller given at construction.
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
import com.velrovan.nivbible.view.calendarScreen
import com.velrovan.nivbible.view.utils

/**
 * The entry passed to invoke is never read, because this route takes no arguments; its only inputs
 * are the two constructor values.
 */
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class CalendarRoute(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {


    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // This is assigned on every composition, before calendarScreen runs, so screen-back state
        // reflects this screen.
        utils.screenBackCondition = "CalendarScreen"
        calendarScreen(mainActivity,navController)
    }
}
