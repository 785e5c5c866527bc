/*
 * Navigates to the home route with all four path arguments filled with the literal text "null ",
 * which has a trailing space on every argument except the last.
 */
package com.velrovan.nivbible.view

import androidx.navigation.NavHostController
import com.velrovan.nivbible.navigation.Screen

class DailyVerseHomeNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.home.route + "/" + "null " + "/" + "null " + "/" + "null " + "/" + "null")
    }
}
