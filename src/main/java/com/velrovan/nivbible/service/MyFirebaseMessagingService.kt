/*
 * Turns each incoming push message into a local notification. The notification's intent opens
 * MainActivity and carries the message's reading-target and deep-link data as extras.
 */
package com.velrovan.nivbible.service

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.receivers.AlarmUtils

/** Push messages: a notification whose intent carries the message's data to MainActivity (the reader's NotificationAlert). */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val intent = Intent(this, MainActivity::class.java)
        // A key absent from the data map is put as a null String extra.
        for (key in listOf("notificationType", "bookNum", "chapterNum", "verseNum", "notificationDeepLink")) {
            intent.putExtra(key, remoteMessage.data[key])
        }
        // The title falls back to the app name and the body to an empty string when the message
        // has no notification part.
        AlarmUtils(this).showNotification(
            2, remoteMessage.notification?.title ?: getString(R.string.app_name),
            remoteMessage.notification?.body.orEmpty(), intent
        )
    }
}
