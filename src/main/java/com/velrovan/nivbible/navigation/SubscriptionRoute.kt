/*
 * Supplies the composable content for the subscription destination.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velrovan.nivbible.view.subscription
import com.velrovan.nivbible.view.utils

internal object SubscriptionRoute {
    /**
     * Ignores the back-stack entry and on each run first records "subscription" as the back
     * condition, then draws the subscription screen.
     */
    val content: @Composable (NavBackStackEntry) -> Unit =
        { navBackStackEntry: NavBackStackEntry ->
            utils.setScreenBackCondition("subscription")
            subscription()
        }
}
