/*
 * Renders the detail screen as a navigation destination after recording its back-condition key;
 * the screen receives only the activity, not a navigation controller.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.detail
import com.velrovan.nivbible.view.utils

class DetailEntry(
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("DeatiledScreen")
        detail(mainActivity)
    }
}
