/*
 * Drives the festival calendar screen end to end under Robolectric, against a StubServer that
 * listens on the port of Api.BASE_URL. The rule chain marks onboarding done and starts the server
 * before the compose rule launches MainActivity, and it stops the server only after the activity
 * is torn down. Each UI test first walks from the splash to the calendar through openCalendar. It
 * then changes year and month with pick and reads styles through GetTextLayoutResult. Tests cover
 * festivals loaded by year and month, offline reads, a Japanese device, the festival card with its
 * share and verse, day notes, and the detail route's Volley queue.
 */
package com.velrovan.nivbible.calendar

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.test.core.app.ApplicationProvider
import com.android.volley.CacheDispatcher
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.festivalPopupBitmap
import com.velrovan.nivbible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.Placeholders
import stubs.server.StubServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1100dp")
class CalendarTest {
    /**
     * Started and stopped by the outer rule; the first test also stops it early so that later
     * screens cannot reach it.
     */
    private val server = StubServer()
    /**
     * Launches MainActivity. Because it is wrapped by the outer rule, the server is already
     * running and the onboarding flag is already stored when the activity starts.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // Stores true under utils.onboard through the app's shared helper before MainActivity
            // starts, so the launch reads it already set.
            utils.sharedHelper.putBoolean(context, utils.onboard, true)
            // Requests built from Api.BASE_URL reach the stub on the same port; URI.port is -1 if
            // the URL names no explicit port.
            server.start(URI(Api.BASE_URL).port)
        }

        override fun after() = server.stop()
    }).around(compose)

    /**
     * Clears the shadow ConnectivityManager's active network, so code that checks it sees no
     * network. The server keeps running until it is stopped separately.
     */
    private fun offline() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    /**
     * Polls for up to 10 seconds and idles the main looper on each check so that posted work runs.
     * Substring matching lets "Easter Sunday" find the card text "Easter Sunday\n20-Apr-2025".
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Splash, the daily verse dialog's "Later", then the reader's modules sheet: "Festival Calendar". */
    private fun openCalendar() {
        // Moves the compose clock 3.5 seconds past the splash without real waiting.
        compose.mainClock.advanceTimeBy(3_500)
        waitForText("Later")
        compose.onNodeWithText("Later").performClick()
        waitForText("Genesis 1:1")
        // Takes the first clickable node on the reader as the control that opens the modules
        // sheet, so this depends on the order of composition.
        compose.onAllNodes(hasClickAction())[0].performClick()
        waitForText("Festival Calendar")
        // The text can match more than one node, and onNodeWithText would fail on several, so the
        // first one is clicked.
        compose.onAllNodesWithText("Festival Calendar")[0].performClick()
        compose.waitForIdle()
    }

    /**
     * Opens a picker by clicking the node that shows its current value, then clicks the choice.
     * Both texts must each match exactly one node.
     */
    private fun pick(current: String, choice: String) {
        compose.onNodeWithText(current).performClick()
        compose.onNodeWithText(choice).performClick()
    }

    /**
     * Runs the node's GetTextLayoutResult action, which fills the list, and returns the style the
     * text was laid out with. On a node without that action the !! throws.
     */
    private fun SemanticsNodeInteraction.style(): TextStyle {
        val layout = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout.first().layoutInput.style
    }

    private fun SemanticsNodeInteraction.fontWeight(): FontWeight? = style().fontWeight

    private fun SemanticsNodeInteraction.textColor(): Color = style().color

    // The device's clock is in December 2026 or later: the calendar opens on today's month.
    private val month = java.text.SimpleDateFormat("MMMM").format(System.currentTimeMillis())
    /**
     * month is the full name, e.g. "December", which the header shows. month.take(3), e.g. "Dec",
     * is the picker's cell label.
     */
    private val year = java.text.SimpleDateFormat("yyyy").format(System.currentTimeMillis())

    /**
     * The data stored while online must still serve both years after the network and the server
     * are gone.
     */
    @Test
    fun festivalsOfTwoYearsAndMonthsComeFromTheServerAndShowAgainOfflineAndOpenWithNoPicture() {
        openCalendar()
        pick(year, "2025")
        // The month picker highlights the month on show (a white name on its coloured card).
        compose.onNodeWithText(month).performClick()
        // The month on show is white on its card and unselected April is black; take(3) turns
        // "December" into "Dec".
        assertEquals(listOf(Color.White, Color.Black), listOf(month.take(3), "Apr").map { compose.onNodeWithText(it).textColor() })
        compose.onNodeWithText("Apr").performClick()
        waitForText("Easter Sunday")
        // A card's text is the title, a newline, then the date as dd-MMM-yyyy, e.g. 20-Apr-2025.
        compose.onNodeWithText("Easter Sunday\n20-Apr-2025").assertExists()
        pick("2025", "2026")
        // After "Apr" was chosen the header reads "April", so that full name is what this pick
        // clicks.
        pick("April", "Dec")
        waitForText("Christmas")
        compose.onNodeWithText("Christmas\n25-Dec-2026").assertExists()

        // Offline, with the server gone: the festivals stored in Room show, and one opens though
        // no picture was ever loaded.
        offline()
        // April 2026 was never shown while online, so the test expects its Easter row to have been
        // stored with the rest of 2026 when December was fetched.
        server.stop()
        pick("December", "Apr")
        compose.onNodeWithText("Easter Sunday\n05-Apr-2026").assertExists()
        pick("2026", "2025")
        // Clears the shared popup bitmap left by earlier loads, so the popup opens with nothing to
        // draw.
        festivalPopupBitmap = null
        compose.onNodeWithText("Easter Sunday\n20-Apr-2025").performClick()
        waitForText("The resurrection of Jesus Christ.")
        // Inside the popup the title stands alone, without its date line.
        compose.onNodeWithText("Easter Sunday").assertExists()
    }

    @Test
    @Config(qualifiers = "ja-w400dp-h1100dp")
    fun festivalsOfAMonthShowInAnotherDeviceLanguage() {
        openCalendar()
        pick(year, "2025")
        // The label is the Japanese month name ("1月", shorter than three letters); the picker
        // keeps its English cells.
        pick(java.text.SimpleDateFormat("MMMM", java.util.Locale.JAPANESE).format(System.currentTimeMillis()), "Jan")
        waitForText("Epiphany")
        // After Jan is chosen the header reads "1月", which is then the text that opens the picker.
        pick("1月", "Dec")
        waitForText("Christmas")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun festivalCardShowsTextAndImageSharesItAndOpensItsVerse() {
        openCalendar()
        pick(year, "2025")
        pick(month, "Jun")
        waitForText("Pentecost")
        compose.onNodeWithText("Pentecost\n08-Jun-2025").performClick()
        waitForText("The coming of the Holy Spirit")
        compose.onNodeWithText("08-Jun-2025").assertExists()
        compose.onNodeWithText("Pentecost").assertExists()
        // "and 0xFFFFFF" drops the alpha byte, so only RGB is compared with the stub's placeholder
        // colour for "f2504".
        assertEquals(Placeholders.colorOf("f2504"), festivalPopupBitmap!!.getPixel(1, 1) and 0xFFFFFF)

        compose.onNodeWithText("Share").performClick()
        // Right after Share is clicked, the card must no longer show Next.
        compose.onNodeWithText("Next").assertDoesNotExist()
        // 600 ms of looper time lets the delayed share work run and start the chooser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val chooser = shadowOf(compose.activity).nextStartedActivity
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
        val shot = utils.screenshotBitmap!!
        // Samples x = 2 halfway down the captured image and expects the festival picture's colour
        // at its left edge.
        assertEquals(Placeholders.colorOf("f2504"), shot.getPixel(2, shot.height / 2) and 0xFFFFFF)

        // Another 300 ms lets Next come back so that it can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Acts 2:1").assertExists()
        compose.onNodeWithText("Acts 2:1 — a verse of this project's sample text.").assertExists()
        // The back press must run on the UI thread. It leaves the verse and returns to the
        // calendar, still on June.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Acts 2:1").assertDoesNotExist()
        compose.onNodeWithText("June").assertExists()
    }

    @Test
    fun noteOfADayShowsOnTheNotesTabMarksTheDayAndIsDeleted() {
        openCalendar()
        // Opens day 20 of the month on show; onNodeWithText needs exactly one node reading "20".
        compose.onNodeWithText("20").performClick()
        // The first text field holds the title and the second the body. The saved note then reads
        // "Choir\nPractice at six".
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Choir")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Practice at six")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Notes").performClick()
        waitForText("Choir\nPractice at six")
        // Saving is asynchronous, so the test waits for the day's number to turn bold as the mark
        // of a note.
        compose.waitUntil(5_000) { compose.onNodeWithText("20").fontWeight() == FontWeight.Bold }

        // Clicks the clickable node beside the note's text to open the note, which shows its full
        // date.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Choir\nPractice at six"))).performClick()
        compose.onNodeWithText("20 $month $year").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Choir\nPractice at six").assertDoesNotExist()
        // Once the note is deleted, the day goes back to normal weight.
        compose.waitUntil(5_000) { compose.onNodeWithText("20").fontWeight() == FontWeight.Normal }
    }

    /** Volley's cache threads started since [before]: one for each request queue still running. */
    private fun queues(before: Set<Thread>) = Thread.getAllStackTraces().keys.count { it is CacheDispatcher && it !in before && it.isAlive }

    /**
     * Standard output is captured to count the detail screen's log lines. The threads alive
     * beforehand are kept so that only new CacheDispatcher threads count.
     */
    @Test
    fun detailRouteGetsTheYearlyCalendarFromTheServerOnceAndStopsItsQueueWhenLeft() {
        val out = ByteArrayOutputStream()
        val console = System.out
        val before = Thread.getAllStackTraces().keys
        // The autoflushing stream puts each println into the buffer at once, so the wait below
        // sees it.
        System.setOut(PrintStream(out, true))
        try {
            compose.mainClock.advanceTimeBy(3_500)
            // Goes straight to the "detail" route through the app's shared nav controller, without
            // using the UI.
            compose.runOnUiThread { utils.navControllerrs.navigate("detail") }
            compose.waitUntil(10_000) {
                compose.waitForIdle()
                // Waits until the screen prints the "Monthly TimwStramp" line.
                out.toString().contains("Monthly TimwStramp")
            }
            // The screen's later compositions ask for nothing more.
            compose.mainClock.advanceTimeBy(2_000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            compose.waitForIdle()
        } finally {
            // Restored in finally, so a failed wait does not leave later output captured.
            System.setOut(console)
        }
        // The logged response starts with a JSON object whose first key is "1".
        assertTrue(out.toString().contains("Print responce {\"1\":{"))
        // Exactly one "Print responce" line appears, so the server was asked once despite the
        // extra compositions.
        assertEquals(1, Regex("Print responce").findAll(out.toString()).count())
        // The screen's request queue is the only new Volley cache thread still alive.
        assertEquals(1, queues(before))

        // Leaving the route must end that thread. Each poll advances the clock 500 ms until no new
        // CacheDispatcher is alive.
        compose.runOnUiThread { utils.navControllerrs.popBackStack() }
        compose.waitUntil(10_000) {
            compose.mainClock.advanceTimeBy(500)
            queues(before) == 0
        }
    }
}
