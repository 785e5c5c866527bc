/*
 * Renders onboarding for this entry, first passing the tag "SplashScreen" to
 * utils.setScreenBackCondition rather than a tag named after this route, then calling onboarding
 * with the stored controller and activity.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.onboarding
import com.velrovan.nivbible.view.utils

internal class OnboardingRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("SplashScreen")
        onboarding(navController, mainActivity)
    }
}
