/*
 * Launches MainActivity against a local stub server and checks the reader's listen choice: Audio
 * Bible saves a chapter's mp3 under Downloads/NIVBible and loads it into the shared ExoPlayer,
 * Text to Speech speaks each verse of the chapter, My Library lists, replays and deletes saved
 * chapters, and the server's config can hide both options. prefs() resets shared player state and
 * picks a free port before each test, each test starts its own server and activity through
 * openListenChoice, and stop() shuts the server down.
 */
package com.velrovan.nivbible.audio

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.loadUrl
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.server.StubServer

/** The reader's listen choice: audio Bible download and player, and text-to-speech. */
@RunWith(RobolectricTestRunner::class)
class ListenTest {
    /**
     * An empty rule, since each test launches the activity itself with ActivityScenario once its
     * server is running.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Null until a test starts a server, so stop() also works when a test fails before that.
     */
    private var server: StubServer? = null
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun prefs() {
        loadUrl = false
        // no player yet, as on a fresh start
        utils.exoPlayer = null
        utils.playerView = null
        // a free port of this machine's own, as other test runs may hold the default one
        Api.BASE_URL = "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort } + "/"
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // With onboarding marked as done, the launch reaches the reader, which the tests wait for
        // as "1.Genesis 1:1".
        utils.sharedHelper.putBoolean(context, utils.onboard, true)
        utils.sharedHelper.putString(context, utils.theme, "#3e54af")
        utils.sharedHelper.putString(context, utils.DAILYVERSE_KEY, utils.CurrentDate())
    }

    @After
    fun stop() {
        server?.stop()
    }

    private fun idleUntil(done: () -> Boolean) = compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        done()
    }

    private fun text(t: String) = idleUntil { compose.onAllNodes(hasText(t, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Starts the app with [server] running, waits for the splash's config, opens Exodus 2 and the listen choice. */
    private fun openListenChoice(server: StubServer, enabled: String): ActivityScenario<MainActivity> {
        // The server listens on the port chosen in prefs() and is kept so stop() can shut it down.
        this.server = server.start(URI(Api.BASE_URL).port)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // The splash's config request stores audiobibleisenable; waiting for the expected "1" or
        // "0" means the config has arrived.
        idleUntil { utils.sharedHelper.getString(context, utils.audiobibleisenable) == enabled }
        compose.mainClock.advanceTimeBy(3_500)
        text("1.Genesis 1:1")
        listenTo("Genesis", "Exodus", "2")
        return scenario
    }

    /** From the reader on [current], [book] and [chapter] picked through its title, then the listen choice. */
    private fun listenTo(current: String, book: String, chapter: String) {
        compose.onNodeWithText(" $current ").performClick()
        text(book)
        compose.onNodeWithText(book).performClick()
        idleUntil { compose.onAllNodes(hasText(chapter)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(chapter).performClick()
        // The chosen chapter has loaded once its first verse row, such as "1.Exodus 2:1", appears.
        text("1.$book $chapter:1")
        compose.onNodeWithTag("play").performClick()
        text("Cancel")
    }

    private fun audio(name: String) = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/NIVBible/" + name)

    @Test
    fun audioIsDownloadedToTheLibraryFolderAndPreparedAndSpeechReadsTheChapter() {
        openListenChoice(StubServer(), "1").use {
            compose.onNodeWithText("Audio Bible").performClick()
            // Exodus 2 is saved as audio_1_1.mp3 and Genesis 3 as audio_0_2.mp3: book and chapter
            // are both counted from 0.
            val file = audio("audio_1_1.mp3")
            idleUntil { utils.exoPlayer?.currentMediaItem != null }
            assertTrue(file.length() > 0)
            // The player holds the saved file's uri and has left STATE_IDLE, so it was prepared.
            assertEquals(Uri.fromFile(file), utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri)
            assertNotEquals(Player.STATE_IDLE, utils.exoPlayer!!.playbackState)
            // The audio sheet's close icon (the speech sheet's, composed first, stays hidden).
            compose.onAllNodes(hasContentDescription("close"))[1].performClick()

            compose.onNodeWithTag("play").performClick()
            text("Text to Speech")
            compose.onNodeWithText("Text to Speech").performClick()
            idleUntil { compose.onAllNodes(hasContentDescription("play")).fetchSemanticsNodes().size == 2 }
            // The speech sheet's play icon (composed before the audio sheet's).
            compose.onAllNodes(hasContentDescription("play"))[0].performClick()
            // The activity is taken from the scenario so the verse_viewModel is the same instance
            // the activity uses.
            val verses = ViewModelProvider(it.let { s -> var a: MainActivity? = null; s.onActivity { x -> a = x }; a!! })[verse_viewModel::class.java]
            // Verses 0, 1, 2, and on of book 1, chapter 1, up to the first empty result, getverse
            // giving "" when none is stored.
            val chapter = generateSequence(0) { i -> i + 1 }.map { i -> verses.getverse(1, 1, i) }.takeWhile { v -> v.isNotEmpty() }.toList()
            val shadow = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            // The speech engine has to speak exactly those verses, in that order.
            idleUntil { shadow.spokenTextList.size >= chapter.size }
            assertEquals(chapter, shadow.spokenTextList)
        }
    }

    @Test
    fun myLibraryListsDownloadedChaptersByBookPlaysOneAndDeletesAnother() {
        openListenChoice(StubServer(), "1").use {
            compose.onNodeWithText("Audio Bible").performClick()
            idleUntil { utils.exoPlayer?.currentMediaItem != null }
            compose.onAllNodes(hasContentDescription("close"))[1].performClick()
            // Switches from Exodus to Genesis 3 and downloads that chapter too, so the library
            // holds two.
            listenTo("Exodus", "Genesis", "3")
            compose.onNodeWithText("Audio Bible").performClick()
            val genesis = audio("audio_0_2.mp3")
            idleUntil { utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.path == genesis.absolutePath }

            compose.runOnIdle { utils.navControllerrs.navigate("mylibrary") }
            text("Audio's")
            compose.onNodeWithText("Audio's").performClick()
            // A clickable row whose merged text holds both "Genesis" and "3".
            val genesisRow = hasText("Genesis") and hasText("3") and hasClickAction()
            compose.onNode(genesisRow).assertExists()
            // Tapping the Exodus 2 row opens its player sheet, headed "Exodus - ", with that
            // chapter's file loaded.
            compose.onNode(hasText("Exodus") and hasText("2") and hasClickAction()).performClick()
            text("Exodus - ")
            compose.onNode(hasText("2") and hasAnySibling(hasText("Exodus - "))).assertExists()
            assertEquals(audio("audio_1_1.mp3").absolutePath, utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.path)
            val loaded = utils.exoPlayer!!.currentMediaItem

            // The player sheet's close icon, the first control beside its header.
            compose.onAllNodes(hasAnySibling(hasText("Exodus - ")) and hasClickAction())[0].performClick()
            // Another tab and back: the player keeps the file it holds (not set and prepared again).
            compose.onNodeWithText("Notes").performClick()
            compose.onNodeWithText("Audio's").performClick()
            compose.waitForIdle()
            assertSame(loaded, utils.exoPlayer!!.currentMediaItem)
            // The row's first clickable child, confirmed with "Yes", deletes that chapter: its
            // file and its row are gone.
            compose.onNode(genesisRow).onChildren().filter(hasClickAction()).onFirst().performClick()
            compose.onNodeWithText("Yes").performClick()
            compose.waitForIdle()
            assertFalse(genesis.exists())
            compose.onNode(genesisRow).assertDoesNotExist()
        }
    }

    @Test
    fun configDisablingBothLeavesOnlyCancel() {
        // A private copy of the stub data, named by nanoTime, so editing its config leaves the
        // default data untouched.
        val data = File(System.getProperty("java.io.tmpdir"), "listen-data-" + System.nanoTime())
        StubServer.defaultDataDir().copyRecursively(data)
        val config = File(data, "config.json")
        // Both flags are switched off by exact text replacement, so config.json has to hold them
        // as "key": "1" with that spacing; otherwise the file is left unchanged.
        config.writeText(config.readText().replaceFirst("\"is_show_mp3_audio\": \"1\"", "\"is_show_mp3_audio\": \"0\"")
            .replaceFirst("\"is_text_to_speech_available_android\": \"1\"", "\"is_text_to_speech_available_android\": \"0\""))
        // Expects audiobibleisenable to be stored as "0" from the edited config.
        openListenChoice(StubServer(data), "0").use {
            compose.onNodeWithText("Audio Bible").assertDoesNotExist()
            compose.onNodeWithText("Text to Speech").assertDoesNotExist()
        }
    }
}
