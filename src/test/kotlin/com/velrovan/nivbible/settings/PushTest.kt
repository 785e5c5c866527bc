/*
 * Turns a Firebase data message into the notification that MainActivity is launched with. The
 * message goes through MyFirebaseMessagingService, and the test takes the intent wrapped by the
 * single notification it posts. That intent launches MainActivity through ActivityScenarioRule.
 * The tests get past onboarding and the daily verse, then check the reader's dialog for the pushed
 * verse. They also check that this dialog opens the chapter, and how it behaves when the intent
 * arrives at a running activity or the activity is recreated. No preferences are seeded, so
 * onboarding shows on every launch.
 */
package com.velrovan.nivbible.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.service.MyFirebaseMessagingService
import com.velrovan.nivbible.view.utils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message becomes a notification; MainActivity started with its intent shows the reader's dialog. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Robolectric's shadow records every notification posted through this manager.
     */
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * This runs when the test instance is built, before the rule launches the activity, so the
     * launch intent is ready in time.
     */
    private val opened: Intent = run {
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").addData("notificationType", "2")
                .addData("bookNum", "2").addData("chapterNum", "3").addData("verseNum", "4").build()
        )
        // single() requires exactly one posted notification. savedIntent is the intent inside its
        // PendingIntent.
        shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
    }

    /**
     * The activity is launched with the notification's intent, and the Compose rule reads it back
     * from the scenario.
     */
    @get:Rule val compose = AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(opened)) { rule ->
        var activity: MainActivity? = null
        rule.scenario.onActivity { activity = it }
        activity!!
    }

    /**
     * Polls for up to 30 seconds with substring matching, idling the main looper on each poll.
     */
    private fun waitText(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Splash, onboarding, the daily verse dialog's "Later": the reader with the push's dialog. */
    private fun openReader() {
        // Moves the Compose clock past the splash. Onboarding follows because nothing marks it
        // done.
        compose.mainClock.advanceTimeBy(3_500)
        compose.onNodeWithText("Get Started").performClick()
        waitText("Later")
        compose.onNodeWithText("Later").performClick()
        // The reader shows the dialog for the pushed book, chapter and verse.
        waitText("Exodus 3:4")
    }

    @Test
    fun messageNotificationOpensTheAppWhoseDialogOpensTheChapter() {
        // The data fields reach the launch intent as string extras.
        assertEquals("3", opened.getStringExtra("chapterNum"))
        openReader()
        compose.onNodeWithText("Open").performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Waits until the current back-stack entry's counter argument, trimmed, reads "1".
        compose.waitUntil(10_000) { utils.navControllerrs.currentBackStackEntry?.arguments?.getString("counter")?.trim() == "1" }
        assertEquals(1, utils.sharedHelper.getInt(compose.activity, utils.booknum_key))
        // The push's bookNum 2 and chapterNum 3 are stored as 1 and 2, one less each.
        assertEquals(2, utils.sharedHelper.getInt(compose.activity, utils.chapternum))
    }

    /**
     * The match is limited to a dialog, so a "Cancel" text elsewhere on screen cannot be clicked
     * instead.
     */
    private fun cancel() = compose.onNode(hasText("Cancel") and hasAnyAncestor(isDialog())).performClick()

    @Test
    fun pushTappedWhileTheAppRunsShowsItsDialogWhichARecreationDoesNotShowAgain() {
        openReader()
        cancel()
        // The intent is delivered to the already running activity through onNewIntent, on the UI
        // thread, as if the notification were tapped again.
        compose.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, opened) }
        waitText("Exodus 3:4")
        cancel()
        // After the recreation the reader's first verse shows, and the push dialog must not come
        // back.
        compose.activityRule.scenario.recreate()
        waitText("1.Genesis 1:1")
        compose.onNodeWithText("Exodus 3:4").assertDoesNotExist()
    }
}
