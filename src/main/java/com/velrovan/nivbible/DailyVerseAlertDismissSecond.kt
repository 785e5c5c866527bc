package com.velrovan.nivbible

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.view.utils

/**
 * Second dismiss handler: hides the alert and stores today's date under the daily verse key.
 */
class DailyVerseAlertDismissSecond(private val open: MutableState<Boolean>, private val mainActivity: MainActivity, private val currentDate: String) : () -> Unit {
    override fun invoke() {
        open.value = false
        utils.sharedHelper.putString(mainActivity, utils.DAILYVERSE_KEY, currentDate)
    }
}
