/*
 * Renders the home screen for a navigation entry. It reads four string arguments from the entry's
 * bundle and hands them to home, after first writing the shared back-screen tag.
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
import com.velrovan.nivbible.view.home
import com.velrovan.nivbible.view.utils

@ExperimentalMaterialApi
@ExperimentalFoundationApi
class HomeRoute(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition = "HomeScreen"
        // If the bundle or the key is missing, the value becomes the four-letter string "null",
        // not a Kotlin null, because toString is called on the nullable result. The same holds for
        // the next three lines.
        val counter = entry.arguments?.getString("counter").toString()
        val chap = entry.arguments?.getString("chap").toString()
        val bookname = entry.arguments?.getString("bookname").toString()
        val versecount = entry.arguments?.getString("versecount").toString()
        // On API 26 and 27 nothing is drawn, but the back tag set above is still written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            home(mainActivity, navController, counter, chap, bookname,versecount)
        }
    }
}
