package com.velrovan.nivbible

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.view.utils

/**
 * The daily verse dialog's Later button on a tablet: hides the alert and stores today's date under the daily verse key.
 */
class DailyVerseAlertDismissForTablet(private val open: MutableState<Boolean>, private val mainActivity: MainActivity, private val currentDate: String) : () -> Unit {
    /**
     * Unlike Read, book, chapter and verse state are left as they are; only the date is stored.
     */
    override fun invoke() {
        open.value = false
        utils.sharedHelper.putString(mainActivity, utils.DAILYVERSE_KEY, currentDate)
    }
}
