/*
 * Closes the daily verse dialog without navigating, but still stores currentDate under
 * DAILYVERSE_KEY as the confirm handlers do.
 */
package com.velrovan.nivbible

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.view.utils

class DailyVerseAlertDismiss(private val open: MutableState<Boolean>, private val mainActivity: MainActivity, private val currentDate: String,) : () -> Unit {
    override fun invoke() {
        open.value = false
        utils.sharedHelper.putString(mainActivity, utils.DAILYVERSE_KEY, currentDate)
    }
}
