package com.velrovan.nivbible.library

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.view.utils
import org.junit.rules.ExternalResource

// Written before MainActivity starts: onboarding done, a theme colour chosen, audio turned on.
class LibraryPrefs : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences("nivbible_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(utils.onboard, true)
            .putString(utils.theme, "#2b47ac")
            .putString(utils.audiobibleisenable, "1")
            .putString(utils.audio_bible_baseurl, "http://127.0.0.1:8089/audio/")
            .putString(utils.audio_bible_basepath_type, "mp3")
            .commit()
        utils.exoPlayer = null
        utils.playerView = null
    }
}

// Past the splash, then opens a route as the modules sheet does.
fun AndroidComposeTestRule<*, *>.open(route: String) {
    mainClock.advanceTimeBy(3_500)
    runOnUiThread { utils.navControllerrs.navigate(route) }
    waitForIdle()
}

fun AndroidComposeTestRule<*, *>.clipboardText(): String =
    activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

// Room hands list changes to the screen from its own thread.
fun AndroidComposeTestRule<*, *>.waitForText(text: String) =
    waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
