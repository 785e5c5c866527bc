package com.velrovan.nivbible.quotes

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.utils
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/**
 * The type createAndroidComposeRule<MainActivity>() returns; the helpers below extend it.
 */
typealias Compose = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** A device id, storage permission and the server: what every quotes test starts from. The server
 * takes a free port (other builds on this machine may hold 8089) and Api's setting points at it. */
fun prepare(server: StubServer) {
    // Port 0 lets the system pick a free port; the socket is closed at once so the server can bind
    // that port.
    val port = java.net.ServerSocket(0).use { it.localPort }
    // Set before any request, so the app and the server agree on the port.
    Api.BASE_URL = "http://127.0.0.1:$port/"
    val app = ApplicationProvider.getApplicationContext<Application>()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    // Granted here; the permission test revokes it again.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // The click sound (R.raw.click2): Robolectric's MediaPlayer plays nothing, but must know the media.
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0) }
    // The quotes screen's loaded flags and lists, as a fresh process has them
    utils.im = false
    utils.textqu = false
    com.velrovan.nivbible.view.Image.imageresponse = null
    com.velrovan.nivbible.view.Image.textresponse = null
    // Started last, after every setting it serves against.
    server.start(port)
}

fun Compose.idle(ms: Long = 0) {
    // Advances the paused main looper by ms, running tasks due in that time, then waits for
    // Compose to settle.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    waitForIdle()
}

fun Compose.waitText(text: String, timeout: Long = 20_000) = try {
    waitUntil(timeout) {
        // The looper is idled on every poll so posted callbacks run while waiting; the text may be
        // a substring.
        shadowOf(Looper.getMainLooper()).idle()
        onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
} catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
    // On timeout, prints the route and the semantics tree, then rethrows.
    println("NO '$text' on ${route()}:\n" + onRoot().printToString())
    throw e
}

fun Compose.route(): String? = utils.navControllerrs.currentDestination?.route

/** Splash, onboarding, the daily verse's "Later", then the reader's modules sheet's "Quotes". */
fun Compose.openQuotes() {
    startReader()
    waitText("Genesis")
    // The first clickable node is taken as the button that opens the modules sheet.
    onAllNodes(hasClickAction())[0].performClick()
    waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        val quotes = onAllNodesWithText("Quotes").onFirst().fetchSemanticsNode()
        // The sheet slides in; "Quotes" is clicked only once its bottom lies above the root's
        // bottom.
        quotes.boundsInRoot.bottom < onRoot().fetchSemanticsNode().boundsInRoot.bottom
    }
    onAllNodesWithText("Quotes").onFirst().performClick()
    waitForIdle()
    waitUntil(5_000) { route() == "quotes" }
}

/** Splash, onboarding's "Get Started", the daily verse's "Later": the reader. */
fun Compose.startReader() {
    // The Compose clock is advanced 3 500 ms to get past the splash.
    mainClock.advanceTimeBy(3_500)
    onNodeWithText("Get Started").performClick()
    waitText("Later")
    onNodeWithText("Later").performClick()
}

fun Compose.back() {
    // onBackPressed has to run on the main thread.
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    waitForIdle()
}

/** The app's Button-role nodes (icon buttons), in screen order. */
fun Compose.buttons() = onAllNodes(androidx.compose.ui.test.SemanticsMatcher.expectValue(
    androidx.compose.ui.semantics.SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Button))

/** The window as drawn now (real pixels under @GraphicsMode(NATIVE)). */
fun Compose.screen(): android.graphics.Bitmap {
    waitForIdle()
    val view = activity.window.decorView
    // A decor view of zero width or height makes createBitmap throw.
    val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
    runOnUiThread { view.draw(android.graphics.Canvas(bitmap)) }
    return bitmap
}

/** How many images the app put in the MediaStore (saved or shared). */
fun Compose.mediaCount(): Int = activity.contentResolver.query(
    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)?.use { it.count } ?: 0

fun Compose.clipText(): String {
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    // Throws if the clipboard holds no clip.
    return clipboard.primaryClip!!.getItemAt(0).text.toString()
}

/** Navigates as the app's own callers do (the route string), on the main thread. */
fun Compose.navigate(route: String) {
    runOnUiThread { utils.navControllerrs.navigate(route) }
    waitForIdle()
}

/** The next activity the app started: the share chooser's inner intent. */
fun Compose.sharedIntent(): Intent {
    var started: Intent? = null
    waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the capture waits 300 ms
        started = shadowOf(activity).nextStartedActivity
        started != null
    }
    // the screen's later capture passes may share again: take those too
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // Drains every later start so the next call does not see them.
    while (shadowOf(activity).nextStartedActivity != null) Unit
    // The chooser holds the share intent in EXTRA_INTENT; without one, the started intent itself
    // is returned.
    return started!!.getParcelableExtra(Intent.EXTRA_INTENT) ?: started!!
}

val context: Context get() = ApplicationProvider.getApplicationContext()
