/*
 * On each alarm broadcast, posts notification 1 with the app name and the daily-verse label;
 * tapping it starts MainActivity.
 */
package com.velrovan.nivbible.view.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R

/** The daily reminder (AlarmUtils.initRepeatingAlarm): a notification that opens the app. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A fixed id of 1 means each day's notification replaces the previous one if that one is
        // still shown.
        AlarmUtils(context).showNotification(
            1, context.getString(R.string.app_name), context.getString(R.string.label_dailyverse),
            Intent(context, MainActivity::class.java)
        )
    }
}
