/*
 * Shows the feedback screen: it sets the back condition "FeedbackScreen", then forwards the
 * "screenName" route argument as a string along with the controller and activity.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.feedback
import com.velrovan.nivbible.view.utils

internal class FeedbackRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("FeedbackScreen")
        // screenName is read inline; a missing key arrives as "null", and a missing bundle throws.
        feedback(
            navController = navController, context = mainActivity,
            screenName = entry.arguments!!.getString("screenName").toString()
        )
    }
}
