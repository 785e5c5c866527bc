/*
 * Raises the loading flag and, half a second later on the main thread, navigates home with
 * placeholder route segments instead of a chosen passage.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.navigation.Screen

/* Navigates to the home page without a selected verse */

class NavigateHomeAction(private val  loadIssueHandler: MutableState<Boolean>,
                         private val navController: NavHostController): () -> Unit {

    override fun invoke() {
        // The flag is raised at once, before the delayed navigation below runs.
        loadIssueHandler.value = true
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            navController.navigate(Screen.home.route+ "/null /null /null /null")
        },500)
    }
}
