package com.velrovan.nivbible.library

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * Order 0 writes the preferences before rule 1 launches MainActivity.
     */
    @get:Rule(order = 0) val prefs = LibraryPrefs()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun confirmDelete() {
        compose.onNodeWithText("Are You Sure Want To Delete?").assertExists()
        compose.onNodeWithText("Yes").performClick()
        compose.waitForIdle()
    }

    /** The icon above [label] in the reader's verse action bar (each button's icon, then its label). */
    private fun verseAction(label: String) =
        compose.onNodeWithText("Copy").onParent().onChildAt(2 * listOf("Share", "Copy", "Bookmark", "Notes ", "Editor").indexOf(label))

    /** My Library by its route (the modules sheet's entry has its own test in ReaderTest), on its [tab]. */
    private fun library(tab: String) {
        compose.runOnUiThread { utils.navControllerrs.navigate("mylibrary") }
        compose.waitForText(tab)
        compose.onNodeWithText(tab).performClick()
        compose.waitForIdle()
    }

    /** The clickable parts of the library card whose reference reads [ref]: its delete card, then Copy, Read and Share. */
    private fun row(ref: String) = compose.onNodeWithText(ref).onParent().onChildren().filter(hasClickAction())

    @Test
    fun eachKindOpensInTheReaderIsSharedCopiedAndDeleted() {
        // Past the splash, then the daily-verse dialog is answered.
        compose.mainClock.advanceTimeBy(3_500)
        compose.waitForText("Later")
        compose.onNodeWithText("Later").performClick()
        // Genesis 1:1 bookmarked and noted, Exodus 2:2 highlighted.
        compose.waitForText("1.Genesis 1:1", substring = true)
        compose.onAllNodesWithText("1.Genesis 1:1", substring = true).onFirst().performClick()
        compose.waitForText("Bookmark")
        verseAction("Bookmark").performClick()
        compose.waitForText("Bookmarked Successfully.")
        compose.onNodeWithText("OK").performClick()
        verseAction("Notes ").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("In the beginning")
        // The button's label has two spaces, as displayed.
        compose.onNodeWithText("Make  Note").performClick()
        // The action bar stays open until its verse is tapped again.
        compose.onAllNodesWithText("1.Genesis 1:1", substring = true).onFirst().performClick()
        // The book name opens the book list; then Exodus, then its chapter 2.
        compose.onNodeWithText(" Genesis ").performClick()
        compose.waitForText("Exodus")
        compose.onNodeWithText("Exodus").performClick()
        compose.waitForText("2")
        compose.onNodeWithText("2").performClick()
        compose.waitForText("2.Exodus 2:2", substring = true)
        compose.onAllNodesWithText("2.Exodus 2:2", substring = true).onFirst().performClick()
        // The palette's first colour highlights the selected verse.
        compose.onNodeWithTag("colors").onChildAt(0).performClick()

        // Each kind's Read opens its chapter in the reader (on the other book), then Share, Copy and delete.
        for ((tab, ref, empty) in listOf(Triple("Bookmarks", "Genesis 1:1", "No Bookmark Saved"),
                Triple("Highlights", "Exodus 2 : 2", "No Highlights"), Triple("Notes", "Genesis 1 : 1", "Notes not yet saved"))) {
            // Highlights and notes show "2 : 2", the reader and bookmarks "2:2".
            val verse = ref.replace(" : ", ":")
            library(tab)
            // Read navigates after a delay, hence the 600 ms of looper time.
            row(ref)[2].performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            compose.waitForText(".$verse", substring = true)

            // Reopened because Read left the library.
            library(tab)
            row(ref)[3].performClick()
            val chooser = shadowOf(compose.activity).nextStartedActivity
            assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("$verse — a verse"))
            row(ref)[1].performClick()
            assertTrue(compose.clipboardText().contains("$verse — a verse"))
            row(ref)[0].performClick()
            confirmDelete()
            // Each kind holds one item, so its empty text appears after this delete.
            compose.waitForText(empty)
        }

        // The empty list's button leads back to the Bible.
        compose.onNodeWithText("Go to Bible").performClick()
        compose.waitForIdle()
        // The Bible's route starts with "home/".
        assertTrue(utils.navControllerrs.currentDestination!!.route!!.startsWith("home/"))
    }
}
