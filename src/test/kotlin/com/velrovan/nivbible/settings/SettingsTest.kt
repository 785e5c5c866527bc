/*
 * Exercises the settings sheet that opens from the reader. Every test goes through openReader and
 * then openSettings, which finds the settings icon by its position and drags the sheet fully open.
 * item then clicks a row and runs the main looper. Checks read both the stored preferences
 * (through utils.sharedHelper) and visible effects: the verse's text layout style, the status bar
 * colour, the activities started, WebView URLs, and scheduled alarms and their notifications.
 * Feedback runs against StubServer on Api.BASE_URL's port.
 */
package com.velrovan.nivbible.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.utils
import java.net.URI
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SettingsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so it returns the current activity even after a recreation.
     */
    private val activity get() = compose.activity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitText(text: String) = compose.waitUntil(60_000) {
        idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * This requires the node to be actually on screen, not just in the tree. runCatching turns the
     * failed assertion into another poll.
     */
    private fun waitShown(text: String) = compose.waitUntil(30_000) {
        idle()
        runCatching { compose.onAllNodesWithText(text).onFirst().assertIsDisplayed() }.isSuccess
    }

    /** Splash, onboarding's "Get Started", the daily verse dialog's "Later": the reader. */
    private fun openReader() {
        compose.mainClock.advanceTimeBy(3_500)
        compose.onNodeWithText("Get Started").performClick()
        waitText("Later")
        compose.onNodeWithText("Later").performClick()
        compose.waitForIdle()
    }

    /** The top bar's right-most icon is the settings icon. */
    private fun openSettings() {
        openReader()
        // The top bar's height, 56 dp, converted to pixels. At a density of 2 that is 112 px.
        val bar = 56 * activity.resources.displayMetrics.density
        val icon = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom < bar }.maxBy { it.boundsInRoot.right }
        // The icon is matched by its semantics id, because it has no text to match.
        compose.onNode(SemanticsMatcher("settings icon") { it.id == icon.id }).performClick()
        waitShown("Dark Mode")
        // The sheet opens half way: the user drags it up to see its last row.
        compose.onNodeWithText("Dark Mode").performTouchInput { swipeUp(durationMillis = 500) }
        waitShown("More Apps")
    }

    /**
     * Clicks the row and then runs the posted main-looper work its click triggered.
     */
    private fun item(name: String) = compose.onNodeWithText(name).performClick().also { idle() }

    /**
     * An unset key reads back as an empty string, as the rate-us test shows.
     */
    private fun prefs(key: String) = utils.sharedHelper.getString(activity, key)

    private fun verseStyle(): TextStyle {
        waitText("1.Genesis 1:1")
        val results = mutableListOf<TextLayoutResult>()
        // The unmerged tree reaches the Text node itself, which holds the GetTextLayoutResult
        // action. That action fills the list with the layout actually used.
        compose.onAllNodesWithText("1.Genesis 1:1", substring = true, useUnmergedTree = true).onFirst()
            .fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results[0].layoutInput.style
    }

    private fun started(): Intent? {
        var intent: Intent? = null
        // This polls until an activity start is recorded. Each start is consumed once it is taken.
        compose.waitUntil(10_000) { idle(); intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent
    }

    @Test
    fun fontSheetSetsSizeSpacingLineHeightAndFamilyOfTheReadersTextAndARecreationKeepsThem() {
        openSettings()
        item("Font Settings")
        waitShown("Font Spacing")
        // onNode needs exactly one node with SetProgress: the size slider, set here to 15.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(15f) }
        // "+" of the spacing, then of the line height (25 at first)
        repeat(2) { compose.onAllNodesWithText("+")[0].performClick(); compose.onAllNodesWithText("+")[1].performClick() }
        item("AmericanTypewriter")
        // The same checks run on the live screen and then again after a recreation, which proves
        // the values are reloaded from storage.
        for (recreate in listOf(false, true)) {
            if (recreate) compose.activityRule.scenario.recreate()
            val style = verseStyle()
            assertEquals(listOf(15.sp, 2.sp, 27.sp), listOf(style.fontSize, style.letterSpacing, style.lineHeight))
            assertEquals(FontFamily(Font(R.font.americantypewriterregular)), style.fontFamily)
            // The stored keys hold size 15, spacing 2 and line height 27, in that order.
            assertEquals(listOf(15f, 2f, 27f), listOf("textsize", "font_space", "letterspace").map { prefs(it)!!.toFloat() })
            assertEquals("AmericanTypewriter", prefs(utils.fontis))
        }
    }

    @Test
    fun themeColourIsStoredAndDarkModeTurnsTheStatusBarBlackAndBack() {
        openSettings()
        item("Themes")
        // Swatches carry their colour string as content description.
        compose.onNode(hasContentDescription("#00944d")).performClick()
        compose.waitForIdle()
        assertEquals("#00944d", prefs(utils.theme))
        // Choosing this swatch sets the status bar to R.color.theme1.
        assertEquals(activity.getColor(R.color.theme1), activity.window.statusBarColor)

        item("Dark Mode")
        compose.waitForIdle()
        assertTrue(utils.sharedHelper.getBoolean(activity, utils.dark))
        assertEquals(Color.BLACK, activity.window.statusBarColor)
        item("Dark Mode")
        compose.waitForIdle()
        assertFalse(utils.sharedHelper.getBoolean(activity, utils.dark))
        assertEquals(activity.getColor(R.color.theme1), activity.window.statusBarColor)
    }

    @Test
    fun resetRestoresLightModeDefaultThemeFontAndSizes() {
        openSettings()
        // Dark mode is turned on first, so Reset has a change to undo.
        item("Dark Mode")
        item("Reset")
        compose.waitForIdle()
        assertFalse(utils.sharedHelper.getBoolean(activity, utils.dark))
        assertEquals("#2b47ac", prefs(utils.theme))
        assertEquals("Euphemia", prefs(utils.fontis))
        assertEquals(20f, prefs("textsize")!!.toFloat())
        assertEquals(0f, prefs("font_space")!!.toFloat())
        assertEquals(25f, prefs("letterspace")!!.toFloat())
        // After Reset the status bar uses R.color.reset, and the verse font is back to
        // R.font.regular.
        assertEquals(activity.getColor(R.color.reset), activity.window.statusBarColor)
        assertEquals(FontFamily(Font(R.font.regular)), verseStyle().fontFamily)
    }

    /** Rate Us (unless the dialog is open), the face of that many stars (its image, untitled), then the dialog's button. */
    private fun rateUs(stars: Int, button: String, open: Boolean = true) {
        if (open) item("Rate Us")
        waitShown("Terrible")
        // Faces are images with an empty description inside the dialog, ordered so that index
        // stars − 1 picks that many stars. With stars = 0, no face is clicked.
        if (stars > 0) compose.onAllNodes(hasContentDescription("") and hasAnyAncestor(isDialog()))[stars - 1].performClick()
        compose.onNode(hasText(button) and hasAnyAncestor(isDialog())).performClick()
        idle()
    }

    @Test
    fun rateUsAsksForAChoiceThenSendsLowRatingsToFeedbackAndHighOnesToTheStore() {
        openSettings()
        rateUs(0, "Feedback")
        assertEquals("Click on any one of the emoj above", ShadowToast.getTextOfLatestToast())
        // The dialog stays for the choice, and no answer is recorded yet.
        compose.onNode(hasText("Terrible") and hasAnyAncestor(isDialog())).assertIsDisplayed()
        // Without a choice, nothing is stored under the launch-date key.
        assertEquals("", prefs("First_time_launch_date"))

        rateUs(5, "Rate us", open = false)
        // Five stars with "Rate us" stores today's date and opens the store page.
        assertEquals(utils.CurrentDate(), prefs("First_time_launch_date"))
        assertEquals("http://play.google.com/store/apps/details?id=com.velrovan.nivbible", started()!!.dataString)

        // Two stars leads to the dialog's lowercase "feedback" button, which navigates to the
        // feedback route.
        rateUs(2, "feedback")
        compose.waitUntil(10_000) { idle(); utils.navControllerrs.currentDestination?.route == "feedback/{screenName}" }
    }

    @Test
    fun feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        // The server listens on whatever port Api.BASE_URL holds, so the app's requests reach it.
        val server = StubServer().apply { start(URI(Api.BASE_URL).port) }
        try {
            // ANDROID_ID is set before the app reads it for the feedback request.
            Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
            openSettings()
            item("Feedback")
            waitShown("Send")
            item("Send")
            // Sending an empty field only shows this toast: the server records nothing.
            assertEquals("Please enter Something...", ShadowToast.getTextOfLatestToast())
            assertTrue(server.feedback().isEmpty())
            compose.onNode(hasSetTextAction()).performTextInput("Large print please")
            item("Send")
            compose.waitUntil(10_000) { idle(); server.feedback().any { it.message == "Large print please" } }
            // After sending, navigation returns to a route starting with "home".
            compose.waitUntil(10_000) { idle(); utils.navControllerrs.currentDestination?.route?.startsWith("home") == true }
        } finally {
            server.stop()
        }
    }

    @Test
    fun moreAppsOpensTheStorePageAndAboutUsShowsNameAndVersion() {
        val page = "https://play.google.com/store/apps/developer?id=Sample+Publisher"
        openSettings()
        item("More Apps")
        assertEquals(page, started()!!.dataString)
        // Navigating straight to the "moreapp" route starts the same store page as the sheet's
        // row.
        compose.runOnUiThread { utils.navControllerrs.navigate("moreapp") }
        assertEquals(page, started()!!.dataString)

        item("About Us")
        waitShown("Version 1.0.10")
        compose.onNodeWithText("NIV Bible").assertIsDisplayed()
    }

    /**
     * Walks the view tree depth first and collects every WebView.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun termsAndPrivacyLoadTheirPagesFromTheServer() {
        // No openReader here: one second of the clock passes, and each route is navigated
        // directly.
        compose.mainClock.advanceTimeBy(1_000)
        for ((route, page) in listOf("terms" to "Terms_Conditions.html", "privacy" to "Privacy_Policy.html")) {
            compose.runOnUiThread { utils.navControllerrs.navigate(route) }
            compose.waitForIdle()
            val urls = webViews(activity.window.decorView).map { shadowOf(it).lastLoadedUrl }
            // On failure the message lists every URL that was loaded.
            assertTrue(urls.toString(), Api.BASE_URL + page in urls)
        }
    }

    @Test
    fun reminderTimeSchedulesADailyAlarmWhoseFiringPostsTheNotification() {
        openSettings()
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        // Once settings are open, the daily notification flag is on and an alarm is already
        // scheduled.
        assertTrue(utils.sharedHelper.getBoolean(activity, "daily_notification"))
        assertNotNull(alarms.peekNextScheduledAlarm())

        item("Notification")
        // The Notification row opens a platform TimePickerDialog, which is the latest dialog
        // shown.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(7, utils.sharedHelper.getInt(activity, utils.hour))
        assertEquals(30, utils.sharedHelper.getInt(activity, utils.minutes))
        // single() shows that setting a new time leaves exactly one scheduled alarm.
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(7, 30), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)

        // Firing the alarm delivers its broadcast. The one notification it posts opens
        // MainActivity.
        alarms.fireAlarm(alarm)
        idle()
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
