/*
 * Drives MainActivity's search screen under Robolectric, from the splash to the result list. A
 * rule chain writes preferences before the activity starts. openSearch then finds the top bar's
 * leftmost control by its position and opens Search. search clears the field, types a word and
 * submits it, and each test waits for the result count or a verse to appear. The tests run the
 * main looper by hand through shadowOf and move the Compose clock forward, because timed UI such
 * as the splash and the self-hiding count only moves when they do.
 */
package com.velrovan.nivbible.search

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast

// A screen tall enough for the modules sheet to open fully: it hides itself when only half open.
@Config(qualifiers = "w411dp-h1100dp")
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * This is not annotated as a rule itself: the chain below wraps it, so the activity launches
     * only after the preferences are written.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    // Before MainActivity starts: onboarding done, a theme colour chosen, today's daily verse seen.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // commit() writes synchronously, so the values are in place when the launching
            // activity reads them.
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("nivbible_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean(utils.onboard, true)
                .putString(utils.theme, "#2b47ac")
                .putString(utils.DAILYVERSE_KEY, utils.CurrentDate())
                .commit()
        }
    }).around(compose)

    private fun idle(ms: Long) {
        // Runs every main-looper task due within ms, including delayed posts, and then lets
        // Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    /**
     * Polls for up to 20 seconds, idling the main looper on each poll. With substring = true it
     * matches text inside longer strings.
     */
    private fun waitText(text: String, substring: Boolean = false) = try {
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        // On timeout it prints the whole semantics tree before rethrowing, so the failure shows
        // which screen was up.
        println("TREE " + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        throw e
    }

    /** Past the splash to the reader, then the top bar's modules icon (its leftmost control) and "Search". */
    private fun openSearch() {
        // Moves the Compose clock past the splash, which would otherwise never end in a paused
        // test clock.
        compose.mainClock.advanceTimeBy(3_500)
        waitText(" Genesis ")
        val clickable = compose.onAllNodes(hasClickAction())
        val nodes = clickable.fetchSemanticsNodes()
        // Takes the clickable nodes whose bottom lies above 60 px in root coordinates (the top
        // bar) and picks the one with the smallest left edge.
        val widget = nodes.indices.filter { nodes[it].boundsInRoot.bottom < 60 }.minBy { nodes[it].boundsInRoot.left }
        clickable[widget].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Search").performClick()
        waitText("Type Word...")
    }

    // Each search starts once the last count has hidden itself (two seconds after it showed).
    private fun search(word: String) {
        // 2,100 ms covers the previous count's two-second display, plus a margin.
        idle(2_100)
        val field = compose.onNode(hasSetTextAction())
        // The field is cleared first, so the new word replaces the old one instead of being
        // appended to it.
        field.performTextClearance()
        // An empty word skips typing, so the IME action submits an empty field.
        if (word.isNotEmpty()) field.performTextInput(word)
        field.performImeAction()
        // Gives the submitted search time to post its results before the test looks for them.
        idle(900)
    }

    /**
     * Clicks the tab with this title (All, Old Testament or New Testament) and waits for the list
     * to recompose.
     */
    private fun page(title: String) {
        compose.onNodeWithText(title).performClick()
        compose.waitForIdle()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun twoWordsCountOnEachPageAndAnEmptyFieldAsksForText() {
        openSearch()
        search("sample")
        // The All count is the sum of the two pages checked below: 2787 + 780 = 3567.
        waitText("3567 Record Found")
        // Once hidden, the count stays hidden when the screen composes again (the cursor moved in the field).
        idle(2_100)
        compose.onAllNodesWithText("Record Found", substring = true).assertCountEquals(0)
        // Moving the cursor to position 0 changes the selection but not the text, which forces a
        // recomposition without starting a new search.
        compose.onNode(hasSetTextAction()).performTextInputSelection(TextRange(0))
        idle(500)
        compose.onAllNodesWithText("Record Found", substring = true).assertCountEquals(0)
        page("Old Testament")
        waitText("2787 Record Found")
        page("New Testament")
        waitText("780 Record Found")
        // The text holds "John", and the search ignores case as the marked results do.
        search("john")
        waitText("84 Record Found")
        waitText("John 1:1 — a verse of this project's sample text.")
        page("Old Testament")
        // "John" occurs only in the New Testament, so that page holds all 84 results and this page
        // holds none.
        waitText("0 Record Found")
        page("All")
        waitText("84 Record Found")
        search("")
        // Submitting an empty field shows this prompt instead of a count.
        waitText("Please Enter Text")
    }

    @Test
    fun aResultIsCopiedSharedAndRead() {
        openSearch()
        // The query matches two results in this order: John 2:3 first, then 1 John 2:3.
        search("john 2:3")
        waitText("2 Record Found")

        compose.onAllNodesWithText("copy")[0].performClick()
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)!!
        // The first result's copy button puts the reference, a blank line and then the verse text
        // on the clipboard.
        assertEquals("John 2 : 3\n\nJohn 2:3 — a verse of this project's sample text.", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The toast text is compared exactly, including its trailing space.
        assertEquals("Copied Successfully ", ShadowToast.getTextOfLatestToast())

        // Share on the second result (1 John) starts a chooser that wraps the ACTION_SEND intent.
        compose.onAllNodesWithText("Share")[1].performClick()
        // nextStartedActivity removes the intent it returns, so a later call sees only activities
        // started after this one.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer API levels but still returns the
        // wrapped intent.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("1 John 2 : 3\n\n1 John 2:3 — a verse of this project's sample text.", send.getStringExtra(Intent.EXTRA_TEXT))

        // Read on the first result opens John 2 in the reader.
        compose.onAllNodesWithText("Read")[0].performClick()
        idle(600)
        // The reader's title and chapter badge.
        waitText(" John ")
        compose.onNodeWithText("2").assertExists()
        assertEquals(42, utils.sharedHelper.getInt(compose.activity, utils.booknum_key))
        // The badge shows chapter 2, but the stored value is 1, one below it.
        assertEquals(1, utils.sharedHelper.getInt(compose.activity, utils.chapternum))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNewTestamentPageNarrowsToABookFromTheDropdownReadableInDarkMode() {
        // Dark mode is written before the splash ends, so the reader and search screens are
        // composed after the change.
        utils.sharedHelper.putBoolean(compose.activity, utils.dark, true)
        compose.mainClock.advanceTimeBy(3_500)
        waitText(" Genesis ")
        // Search by its route: the other tests open it from the modules sheet.
        compose.runOnUiThread { utils.navControllerrs.navigate("search") }
        waitText("Type Word...")
        search("john")
        page("New Testament")
        waitText("84 Record Found")
        // The tab and the dropdown's title both read "New Testament"; the title is the second.
        compose.onAllNodesWithText("New Testament")[1].performClick()
        waitText("Revelation")
        // The menu's window drawn: its first book's row holds light and dark pixels, the name stands out.
        val bounds = compose.onNodeWithText("Matthew").fetchSemanticsNode().boundsInWindow
        // The dropdown opens in a window of its own, so it is reached through
        // WindowManagerGlobal's private list of root views. The last entry is taken as the menu.
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val menu = (windows.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windows) as List<*>).last() as View
        val drawn = Bitmap.createBitmap(menu.width, menu.height, Bitmap.Config.ARGB_8888).also { menu.draw(Canvas(it)) }
        // Matthew's bounds are in window coordinates, which match the menu view's drawing, so this
        // crop is exactly that row.
        val row = Bitmap.createBitmap(drawn, bounds.left.toInt(), bounds.top.toInt(), bounds.width.toInt(), bounds.height.toInt())
        val pixels = IntArray(row.width * row.height).also { row.getPixels(it, 0, row.width, 0, 0, row.width, row.height) }
        // The row must hold both a near-white pixel (luminance above 0.8) and a near-black one
        // (below 0.2), so the name contrasts with its background.
        assertTrue(pixels.any { Color.luminance(it) > 0.8f } && pixels.any { Color.luminance(it) < 0.2f })
        compose.onNodeWithText("1 John").performScrollTo().performClick()
        // Choosing 1 John narrows the 84 New Testament results to 15.
        waitText("15 Record Found")
        compose.onNodeWithText("1 John 1:1 — a verse of this project's sample text.").assertExists()
        // Exact matching keeps "1 John 1:1 …" from counting here, so zero means no Gospel of John
        // verse remains.
        compose.onAllNodesWithText("John 1:1 — a verse of this project's sample text.").assertCountEquals(0)
    }
}
