/*
 * A callback usable wherever a () -> Unit is expected: it resets two shared utils flags, then
 * opens the quotes route.
 */
package com.velrovan.nivbible.view.TextQuotes

import androidx.navigation.NavController

import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils

class NavigateToQuotes(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        utils.textqu = false
        utils.im = false
        navController.navigate(Screen.quotes.route)
    }
}
