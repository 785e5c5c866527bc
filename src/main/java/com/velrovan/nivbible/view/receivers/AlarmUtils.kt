/*
 * Arms the repeating daily alarm that AlarmReceiver answers, and builds and posts notifications on
 * the "nivbible" channel. initRepeatingAlarm uses its context parameter, while showNotification
 * uses the constructor's context.
 */
package com.velrovan.nivbible.view.receivers

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.velrovan.nivbible.R
import java.util.Calendar

/** The daily reminder's alarm (AlarmReceiver) and the app's notifications. */
class AlarmUtils(private val context: Context) {

    /** Arms the daily alarm at the calendar's time; a new time replaces the old alarm. */
    fun initRepeatingAlarm(calendar: Calendar, context: Context) {
        // The same request code 0 and the same target intent give the same PendingIntent each
        // time. FLAG_UPDATE_CURRENT reuses it, so setRepeating replaces the earlier alarm instead
        // of adding another.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP counts wall-clock time and wakes the device; a calendar time already in the
        // past makes the first alarm fire at once, then every INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
    }

    /** Posts a notification whose tap starts the intent (MainActivity). */
    fun showNotification(id: Int, title: String, text: String, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not duplicate it, so calling this on every
        // notification is allowed; the title becomes the channel name.
        manager.createNotificationChannel(NotificationChannel("nivbible", title, NotificationManager.IMPORTANCE_DEFAULT))
        // Using id as the request code keeps separate PendingIntents for notifications with
        // different ids.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // setAutoCancel removes the notification when it is tapped.
        manager.notify(
            id, NotificationCompat.Builder(context, "nivbible")
                .setSmallIcon(R.drawable.playstoreicon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
        )
    }
}
