/*
 * Waits for the reward ad to return its reward item, stores a flag, a reward-ad marker, an expiry
 * time and an empty date string in shared preferences, then navigates home and logs the reward.
 */
package com.velrovan.nivbible.view

import android.util.Log
import com.velrovan.nivbible.Utils.RewardAdState
import com.velrovan.nivbible.navigation.Screen
import java.util.Calendar

suspend fun showRewardAdAndSubscribe(state: RewardAdState) {
    // Nothing below runs until this suspending call returns.
    val itemss = state.showAsync()
    // Only an earned reward gives the free access.
    utils.sharedHelper.putBoolean(utils.activity, utils.subscriptionEnable, true)
    // The reward grants access until the end of the day three days from now
    val calender = Calendar.getInstance()
    // Calendar is lenient by default, so a day past month end rolls over: Jan 30 becomes Feb 2.
    calender.set(
        Calendar.DAY_OF_MONTH,
        calender.get(Calendar.DAY_OF_MONTH) + 3
    )
    calender.set(Calendar.HOUR_OF_DAY, 23)
    calender.set(Calendar.MINUTE, 59)
    calender.set(Calendar.SECOND, 59)
    calender.set(Calendar.MILLISECOND, 59)
    utils.sharedHelper.putInt(
        utils.activity,
        "subcribtion_rewared_ads_enable",
        1
    )
    utils.sharedHelper.putLong(
        utils.activity,
        "subcribtion_valid",
        calender.timeInMillis
    )
    utils.sharedHelper.putString(
        utils.activity,
        "subcribtion_date",
        ""
    )
    // The home route gets four literal "/null " segments as its arguments.
    utils.navControllerrs.navigate(Screen.home.route + "/null /null /null /null")
    Log.i("RewardItem", "Amount: ${itemss.amount} Type: ${itemss.type}")
}
