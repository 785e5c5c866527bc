/*
 * Drives the text-quote screens of MainActivity against a StubServer. The screens are reached from
 * the quotes screen or directly through textquoteseditor routes, where "/2 /Love" and "/4 /Faith"
 * pick a category. Helpers compare screenshots taken before and after a tap, count MediaStore rows
 * to detect a save, and read the share chooser's inner intent. A ShadowMediaPlayer create listener
 * gathers every player the app makes, so a test can check that the screen made exactly one and
 * released it. Favourites are checked through textFavouriteviewmodel from the activity's provider.
 */
package com.velrovan.nivbible.quotes

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.StubServer

/** Issue 12: text quotes of a category, their backgrounds, copy, favourite, save and share. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextQuotesTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val server = StubServer()

    /** The click players (R.raw.click2) made since the test began. */
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before fun start() {
        prepare(server)
        // Registered after prepare has set the media info provider, so that each player made from
        // here on is recorded.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
    }
    @After fun stop() { runCatching { server.stop() } }

    private val peace = "Peace I leave with you"
    private val love = "For God so loved the world"

    private val favourites get() = ViewModelProvider(compose.activity)[textFavouriteviewmodel::class.java]

    /** A tap on the quote's picture gives it another background. */
    private fun changeBackground(quote: String) {
        // sameAs compares pixels, so any changed pixel passes; the 300 ms idle lets the new
        // background be drawn first.
        val before = compose.screen()
        compose.onAllNodesWithText(quote, substring = true).onFirst().performClick()
        compose.idle(300)
        assertFalse(before.sameAs(compose.screen()))
    }

    /** The open dialog: save the picture, share as text and as picture. */
    private fun saveAndShare(quote: String) {
        // The MediaStore row count taken before the tap is the baseline, and a save must raise it.
        val saved = compose.mediaCount()
        compose.onAllNodesWithContentDescription("Screenshot Icon")[0].performClick()
        compose.waitUntil(10_000) { compose.idle(100); compose.mediaCount() > saved }

        compose.onAllNodesWithContentDescription("Expand Menu Icon")[0].performClick()
        compose.waitText("Share Text")
        compose.onAllNodesWithText("Share Text")[0].performClick()
        val text = compose.sharedIntent()
        assertEquals("text/plain", text.type)
        // A text share must be text/plain, and its text must begin with the quote.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(quote))

        compose.idle(1_100)
        compose.onAllNodesWithContentDescription("Expand Menu Icon")[0].performClick()
        compose.waitText("Share Image")
        compose.onAllNodesWithText("Share Image")[0].performClick()
        compose.idle(600)
        // An image share carries a stream Uri.
        assertTrue(compose.sharedIntent().getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
    }

    /** A screen made one click player, through loading and every tap, and released it when left. */
    private fun onePlayerReleased(made: List<ShadowMediaPlayer>) =
        assertEquals(listOf(ShadowMediaPlayer.State.END), made.map { it.state })

    /** The favourites screen opens on the page stored under FAV_POS (the tab last chosen): Text Quotes. */
    private fun favouriteTextQuotes() {
        // FAV_POS is stored before navigating, so the favourites screen opens on page 1. A love
        // quote must already be a favourite for the wait to pass.
        utils.sharedHelper.putInt(compose.activity, utils.FAV_POS, 1)
        compose.navigate("favouriteScreen /1")
        compose.waitText(love)
    }

    @Test
    fun aTextCategoryFromTheQuotesScreen() {
        compose.startReader()
        compose.navigate("quotes")
        compose.waitText("Hope")
        compose.onNodeWithText("Text Quotes").performClick()
        compose.waitText("Peace")
        compose.onAllNodesWithText("Peace").onFirst().performClick()
        compose.waitText(peace)

        changeBackground(peace)
        // On this screen the first button copies and the second opens the dialog with the
        // screenshot icon.
        compose.buttons()[0].performClick()
        assertTrue(compose.clipText().startsWith(peace))

        compose.buttons()[1].performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Screenshot Icon").fetchSemanticsNodes().isNotEmpty() }
        saveAndShare(peace)

        // The snapshot excludes players made after the quote screens are left.
        val made = players.toList()
        // Goes back at most three times and stops as soon as the route is quotes.
        repeat(3) { if (compose.route() != "quotes") compose.back() }
        assertEquals("quotes", compose.route())
        onePlayerReleased(made)
    }

    @Test
    fun theTextquoteseditorRouteForTwoCategoriesAndTheFavouritesTab() {
        compose.startReader()
        compose.navigate("textquoteseditor /2 /Love /0")
        compose.waitText(love)
        changeBackground(love)

        // On the editor route the button order is favourite, copy, dialog, and quote id 55 is the
        // love quote.
        compose.buttons()[0].performClick()
        assertTrue(favourites.checkfavquote("55"))
        compose.buttons()[1].performClick()
        assertTrue(compose.clipText().startsWith("$love, that he gave"))
        compose.buttons()[2].performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Screenshot Icon").fetchSemanticsNodes().isNotEmpty() }
        saveAndShare(love)
        compose.back()

        val made = players.toList()
        // This depends on the favourite added at 564 still being stored.
        favouriteTextQuotes()
        onePlayerReleased(made)
        compose.back()

        compose.navigate("textquoteseditor /2 /Love /0")
        compose.waitText(love)
        // A second tap on the favourite button removes the quote.
        compose.buttons()[0].performClick()
        assertFalse(favourites.checkfavquote("55"))

        compose.navigate("textquoteseditor /4 /Faith /0")
        compose.waitText("Now faith is the substance")
    }

    /** A request that gets no answer shows the connection message; Try Again asks again and shows the quotes. */
    @Test
    fun theTextquoteseditorRouteWithTheServerOutOfReach() {
        compose.startReader()
        // The server stops after the reader is up, so only the editor's request fails.
        server.stop()
        compose.navigate("textquoteseditor /4 /Faith /0")
        compose.waitText("Please check your Internet Connection")

        // Restarts the server on the port that BASE_URL names, so the retry reaches it.
        server.start(java.net.URI(Api.BASE_URL).port)
        compose.onNodeWithText("Try Again").performClick()
        compose.waitText("Now faith is the substance")
    }
}
