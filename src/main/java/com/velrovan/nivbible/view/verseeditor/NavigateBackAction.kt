/*
 * Exposes popping the NavHostController back stack as a () -> Unit, and the Boolean result of
 * popBackStack is discarded.
 */
package com.velrovan.nivbible.view.verseeditor

import androidx.navigation.NavHostController

/**
 * Pops the navigation back stack.
 */
internal class NavigateBackAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
