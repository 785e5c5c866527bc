package com.velrovan.nivbible.library

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.view.utils
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

// Written before MainActivity starts: onboarding done, a theme colour chosen (as the settings sheet stores it) and
// the audio Bible turned on (as the splash's config stores it).
class LibraryPrefs : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the values are stored before MainActivity reads them.
        app.getSharedPreferences("nivbible_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(utils.onboard, true)
            .putString(utils.theme, "#2b47ac")
            .putString(utils.audiobibleisenable, "1")
            .putString(utils.audio_bible_baseurl, "http://127.0.0.1:8089/audio/")
            .putString(utils.audio_bible_basepath_type, "mp3")
            .commit()
        // These utils fields outlive a test; clearing them keeps a player from an earlier test out
        // of this one.
        utils.exoPlayer = null
        utils.playerView = null
    }
}

// Room and the delayed navigations hand their results to the screen from elsewhere.
fun AndroidComposeTestRule<*, *>.waitForText(text: String, substring: Boolean = false) = try {
    waitUntil(20_000) {
        // Runs main-thread posts on each poll so their results can reach the screen.
        shadowOf(Looper.getMainLooper()).idle()
        onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }
} catch (e: Throwable) {
    // On timeout the whole tree is printed before the failure is rethrown.
    println(onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    throw e
}

// Past the splash, then a module opened by its route, as the reader's modules sheet does.
fun AndroidComposeTestRule<*, *>.open(route: String) {
    // 3.5 s of the compose clock carries past the splash before navigating.
    mainClock.advanceTimeBy(3_500)
    runOnUiThread { utils.navControllerrs.navigate(route) }
    waitForIdle()
}

fun AndroidComposeTestRule<*, *>.clipboardText(): String =
    activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
