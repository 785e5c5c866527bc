/*
 * Serves as a base for tests that need a running MainActivity and a local server. Its rule chain
 * marks onboarding done and sets a theme colour. It then points Api.BASE_URL at a free local port
 * and starts StubServer there, all before the activity launches, and stops the server afterwards.
 * Subclasses use open to jump to a route, or module to reach a row of the reader's modules sheet.
 * click, waitText and node match an element by its text or content description, and vm returns a
 * ViewModel from the activity's store.
 */
package com.velrovan.nivbible.wallpaper

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.utils
import java.net.URI
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** MainActivity past the splash with onboarding done, the stand-in server on Api's port. */
abstract class AppTest {
    val server = StubServer()
    /**
     * The chain below wraps this rule, so the activity starts only after the server and
     * preferences are set up.
     */
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("nivbible_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean(utils.onboard, true).putString(utils.theme, "#2b47ac").commit()
            // a free port of this machine's own, as other test runs may hold the default one
            Api.BASE_URL = "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort } + "/"
            server.start(URI(Api.BASE_URL).port)
        }

        // This runs after the activity rule has finished, so the server stops last.
        override fun after() = server.stop()
    }).around(compose)

    /**
     * Read on every access, so it reflects the port chosen for this run.
     */
    val base: String get() = Api.BASE_URL

    fun open(route: String) {
        compose.mainClock.advanceTimeBy(3_500)
        // Navigation runs on the UI thread once the splash time has passed.
        compose.runOnUiThread { utils.navControllerrs.navigate(route) }
    }

    /** Past the splash and the daily verse's "Later", the reader's modules sheet's [label]. */
    fun module(label: String) {
        compose.mainClock.advanceTimeBy(3_500)
        // No daily-verse date is stored here, so its dialog appears and has to be dismissed.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Later")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Later")).performClick()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Genesis", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The first clickable node is taken as the modules icon.
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Waits until the label's node lies above the root's bottom edge, which means the
            // sheet has opened far enough to show it.
            compose.onAllNodes(hasText(label)).fetchSemanticsNodes().firstOrNull()
                ?.let { it.boundsInRoot.bottom < compose.onRoot().fetchSemanticsNode().boundsInRoot.bottom } == true
        }
        compose.onAllNodes(hasText(label))[0].performClick()
    }

    /** A node showing [text] or described by it (icons). */
    fun node(text: String) = hasText(text) or hasContentDescription(text)

    /**
     * Polls for up to 5 seconds, idling the main looper on each poll.
     */
    fun waitText(text: String) = compose.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(node(text)).fetchSemanticsNodes().isNotEmpty()
    }

    fun click(text: String) {
        waitText(text)
        compose.onNode(node(text)).performClick()
    }

    /**
     * Returns the instance held in the activity's ViewModelStore, creating it if absent. reified
     * supplies the class token.
     */
    inline fun <reified T : ViewModel> vm(): T = ViewModelProvider(compose.activity)[T::class.java]
}
