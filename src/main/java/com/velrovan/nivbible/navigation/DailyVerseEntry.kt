/*
 * Renders the daily verse screen as a navigation destination: on each composition it first records
 * the back-condition key, then draws the screen with the activity and navigation controller it
 * holds.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.daily_verse
import com.velrovan.nivbible.view.utils

class DailyVerseEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("DailyVersScreen")
        daily_verse(mainActivity, navController)
    }
}
