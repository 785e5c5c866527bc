/*
 * Renders the quotes screen as a navigation destination: on each composition it records the
 * back-condition key first, then draws the screen with the held activity and controller.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.Image.quotes
import com.velrovan.nivbible.view.utils

class QuotesEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("QuotesScreen")
        quotes(mainActivity, navController)
    }
}
