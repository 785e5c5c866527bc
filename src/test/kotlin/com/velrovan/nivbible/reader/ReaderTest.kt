/*
 * Runs MainActivity's reader under Robolectric with onboarding already marked done, so after the
 * splash the daily-verse dialog leads to Genesis 1. Each test opens the reader through openReader
 * and then acts through the verse's action bar, the chapter arrows, the book picker or the modules
 * sheet. The results are checked on screen, on the clipboard, in the share intent, in the
 * MediaStore, or through view models taken from the activity's provider. Every wait polls with the
 * main looper idled, so work posted to it can run between checks.
 */
package com.velrovan.nivbible.reader

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.quotes.sharedIntent
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.mark_viewModel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /** Onboarding done before MainActivity starts. */
    @get:Rule(order = 0) val prefs = object : TestWatcher() {
        override fun starting(description: Description) {
            utils.sharedHelper.putBoolean(ApplicationProvider.getApplicationContext<Context>(), utils.onboard, true)
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val verse1 = "1.Genesis 1:1"

    /**
     * The match uses substring, so "1.Genesis 1:1" also finds the longer verse text around it.
     */
    private fun waitText(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Splash, the daily verse dialog's "Later": the reader on Genesis 1. */
    private fun openReader() {
        // The 3.5 s advance moves the compose clock past the splash.
        compose.mainClock.advanceTimeBy(3_500)
        waitText("Later")
        compose.onNodeWithText("Later").performClick()
        waitText(verse1)
    }

    private fun tapVerse() {
        compose.onAllNodesWithText(verse1, substring = true).onFirst().performClick()
        // "Bookmark" only appears once the verse's action bar is open.
        waitText("Bookmark")
    }

    /** The icon above [label] in the verse's action bar: its children are each button's icon, then its label. */
    private fun popUpIcon(label: String) =
        compose.onNodeWithText("Copy").onParent().onChildAt(2 * listOf("Share", "Copy", "Bookmark", "Notes ", "Editor").indexOf(label))

    /**
     * The reified type lets callers write vm<T>() instead of passing a class.
     */
    private inline fun <reified T : ViewModel> vm(): T = ViewModelProvider(compose.activity)[T::class.java]

    private fun route() = utils.navControllerrs.currentDestination?.route

    @Test
    fun startAfterOnboardingReadsGenesisOne() {
        openReader()
        // The spaces are part of the title's text.
        compose.onNodeWithText(" Genesis ").assertExists()
        compose.onAllNodesWithText("3.Genesis 1:3", substring = true).onFirst().assertExists()
    }

    @Test
    fun nextAndPreviousChapter() {
        openReader()
        // Index 0 is tapped twice: from chapter 1 it leads to chapter 2, and from chapter 2 back
        // to chapter 1, as the waits check.
        compose.onAllNodes(androidx.compose.ui.test.hasContentDescription("arrow"))[0].performClick()
        waitText("1.Genesis 2:1")
        compose.onAllNodes(androidx.compose.ui.test.hasContentDescription("arrow"))[0].performClick()
        waitText(verse1)
    }

    @Test
    fun chooseBookAndChapter() {
        openReader()
        compose.onNodeWithText(" Genesis ").performClick()
        waitText("Exodus")
        compose.onNodeWithText("Exodus").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("2").performClick()
        waitText("1.Exodus 2:1")
        // Exodus is stored as 1, so book numbers count from 0, which matches the 0 indices used
        // below for Genesis 1.
        assertEquals(1, utils.sharedHelper.getInt(compose.activity, utils.booknum_key))
    }

    @Test
    fun markChapterReadAndUnread() {
        openReader()
        compose.onNodeWithText("Mark as Read").performClick()
        waitText("Mark as Unread")
        // (0, 0) is Genesis chapter 1, the chapter open in the reader.
        assertTrue(vm<mark_viewModel>().isMarked(0, 0))
        compose.onNodeWithText("Mark as Unread").performClick()
        waitText("Mark as Read")
        assertFalse(vm<mark_viewModel>().isMarked(0, 0))
    }

    @Test
    fun tapVerseOpensAndClosesItsActionBar() {
        openReader()
        tapVerse()
        // A second tap on the same verse closes the bar, and the wait ends when the "Bookmark"
        // label is gone.
        compose.onAllNodesWithText(verse1, substring = true).onFirst().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Bookmark").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun copyVerse() {
        openReader()
        tapVerse()
        popUpIcon("Copy").performClick()
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text starts with the reference, a blank line, and then the verse.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("Genesis 1 : 1\n\nGenesis 1:1"))
    }

    private fun openShareSheet() {
        tapVerse()
        popUpIcon("Share").performClick()
        // Looper time is advanced by 900 ms before the wait for "Save".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        waitText("Save")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareVerseAsTextThenTheNextVerseAsImage() {
        openReader()
        openShareSheet()
        // Only a clickable node with the text "Share" matches, which keeps the action bar's label
        // of the same word out.
        compose.onNode(hasText("Share") and hasClickAction()).performClick()
        waitText("Share as Text")
        compose.onNodeWithText("Share as Text").performClick()
        assertEquals("Genesis 1:1 — a verse of this project's sample text. \n Genesis 1 : 1", compose.sharedIntent().getStringExtra(Intent.EXTRA_TEXT))

        // ">" moves to the next verse, and "<" appearing confirms the move.
        compose.onNodeWithText(">").performClick()
        waitText("<")
        compose.onNode(hasText("Share") and hasClickAction()).performClick()
        compose.onNodeWithText("Share as Image").performClick()
        // The picture is taken half a second after the tap.
        val image = compose.sharedIntent()
        assertEquals("image/png", image.type)
        val png = compose.activity.contentResolver.openInputStream(image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!
            .use { BitmapFactory.decodeStream(it) }
        val pixels = IntArray(png.width * png.height).also { png.getPixels(it, 0, png.width, 0, 0, png.width, png.height) }
        // More than one distinct pixel shows that the picture is not a single flat colour.
        assertTrue(pixels.distinct().size > 1)
    }

    @Test
    fun saveVerseImage() {
        openReader()
        openShareSheet()
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // A null cursor gives null, which is not true, so the poll keeps waiting.
            compose.activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
                ?.use { it.count > 0 } == true
        }
    }

    @Test
    fun bookmarkAndRemoveIt() {
        openReader()
        tapVerse()
        popUpIcon("Bookmark").performClick()
        waitText("Bookmarked Successfully.")
        compose.onNodeWithText("OK").performClick()
        // (0, 0, 0) is Genesis 1:1; tapping the icon again removes the bookmark.
        assertTrue(vm<Bookmark_viewModel>().BookmarkChecker(0, 0, 0))
        popUpIcon("Bookmark").performClick()
        assertFalse(vm<Bookmark_viewModel>().BookmarkChecker(0, 0, 0))
    }

    @Test
    fun writeUpdateAndDeleteNote() {
        openReader()
        tapVerse()
        popUpIcon("Notes ").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("First thought")
        // The double space is part of the button text.
        compose.onNodeWithText("Make  Note").performClick()
        // The note is saved asynchronously, so the test polls with the looper idled.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); vm<Note_viewModel>().getNote(0, 0, 0) == "First thought" }
        popUpIcon("Notes ").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Second thought")
        compose.onNodeWithText("Update  Note").performClick()
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); vm<Note_viewModel>().getNote(0, 0, 0) == "Second thought" }
        popUpIcon("Notes ").performClick()
        compose.onNodeWithText("Delete Note").performClick()
        assertFalse(vm<Note_viewModel>().NoteChecker(0, 0, 0))
    }

    @Test
    fun highlightVerseAndClearIt() {
        openReader()
        tapVerse()
        compose.onNodeWithTag("colors").onChildAt(0).performClick()
        // Choosing the first colour stores color_popup[0] for the verse, and choosing it again
        // clears it.
        assertEquals(utils.color_popup[0], vm<verseColorSaver_viewModel>().getColor(0, 0, 0))
        compose.onNodeWithTag("colors").onChildAt(0).performClick()
        assertFalse(vm<verseColorSaver_viewModel>().check(0, 0, 0))
    }

    @Test
    fun editorOpensTheVerseImageRoute() {
        openReader()
        tapVerse()
        popUpIcon("Editor").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); route()!!.startsWith("quotesImagecategory") }
    }

    @Test
    fun modulesSheetOpensEachModule() {
        openReader()
        // Each pair gives a sheet label and the route its tap must reach.
        val expected = listOf("Quotes" to "quotes", "Videos" to "videocategory", "Wallpapers" to "wallpapercat",
            "Search" to "search", "Daily Verse" to "dailyverse", "My Library" to "mylibrary",
            "Festival Calendar" to "calendar", "Subscription" to "subscription")
        for ((label, r) in expected) {
            compose.onAllNodes(hasClickAction())[0].performClick()
            waitText(label)
            compose.onAllNodesWithText(label).onFirst().performClick()
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); route() == r }
            // Popping to the start destination and then navigating home resets each round to the
            // reader on Genesis 1.
            compose.runOnUiThread { utils.navControllerrs.popBackStack(utils.navControllerrs.graph.startDestinationId, false) }
            compose.runOnUiThread { utils.navControllerrs.navigate("home/null /null /null /null") }
            waitText(verse1)
        }
        // After the loop the sheet is opened once more, and its "New Testament" tab must list
        // Matthew.
        compose.onAllNodes(hasClickAction())[0].performClick()
        waitText("New Testament")
        compose.onNodeWithText("New Testament").performClick()
        waitText("Matthew")
    }

    @Test
    fun modulesSheetOpensWithOneTapAfterBackFromSearchAndMyLibrary() {
        openReader()
        // Search appears twice so that the sheet is opened after returning from each module.
        for (label in listOf("Search", "My Library", "Search")) {
            compose.onAllNodes(hasClickAction())[0].performClick()
            // runCatching turns a failed display assertion into false, so the poll waits until the
            // label is on screen.
            compose.waitUntil(10_000) { runCatching { compose.onAllNodesWithText(label).onFirst().assertIsDisplayed() }.isSuccess }
            compose.onAllNodesWithText(label).onFirst().performClick()
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); !route()!!.startsWith("home") }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            waitText(verse1)
        }
    }

    @Test
    fun dailyVerseDialogOpensTheVerse() {
        compose.mainClock.advanceTimeBy(3_500)
        waitText("Read")
        compose.onNodeWithText("Read").performClick()
        compose.waitForIdle()
        // "Read" stores today's date under DAILYVERSE_KEY and closes the dialog.
        assertEquals(utils.CurrentDate(), utils.sharedHelper.getString(compose.activity, utils.DAILYVERSE_KEY))
        compose.onNodeWithText("Later").assertDoesNotExist()
    }

    @Test
    fun backAsksBeforeExit() {
        openReader()
        // Back on the reader asks for confirmation first, and "Exit App" then finishes the
        // activity.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitText("Exit App")
        compose.onNodeWithText("Exit App").performClick()
        assertTrue(compose.activity.isFinishing)
    }
}
