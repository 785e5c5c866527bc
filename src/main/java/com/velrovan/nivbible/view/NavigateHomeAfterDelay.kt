/*
 * Sets the load-issue flag and then, half a second later, navigates to the home route from the
 * main thread.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.navigation.Screen

class NavigateHomeAfterDelay(
    private val loadIssueHandler: MutableState<Boolean>,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The flag is set right away, before the delay, so the UI can react during the wait.
        loadIssueHandler.value = true
        val handler = Handler(Looper.getMainLooper())
        // The navigation is posted to the main looper after 500 ms, so it runs on the UI thread
        // even if invoked from elsewhere.
        handler.postDelayed({
            navigateHome(navController)
        }, 500)
    }

    private fun navigateHome(navController: NavHostController) {
        // The route is Screen.home.route followed by a fixed four-segment suffix.
        navController.navigate(Screen.home.route + "/null /null /null /null")
    }
}
