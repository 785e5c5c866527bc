/*
 * Renders the library screen as a navigation destination: on each composition it records the
 * back-condition key first, then draws the screen with the held activity and controller.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.myLibrary
import com.velrovan.nivbible.view.utils

class LibraryEntry(
    private val mainActivity: MainActivity, private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("libScreen")
        myLibrary(mainActivity, navController)
    }
}
