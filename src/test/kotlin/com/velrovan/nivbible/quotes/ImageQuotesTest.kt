/*
 * Runs MainActivity under Robolectric with native drawing against a StubServer that prepare starts
 * on a free port. The tests reach the quotes categories, the image viewer and the favourite viewer
 * either by route or by clicks. Each wait polls while advancing the main looper until a condition
 * holds: the shared categoryImages list, a file on disk, or the drawn pixels. Favourites are
 * added, checked and removed through favourite_viewModel from the activity's provider, and most
 * tests that add one remove it before they end. Downloads and pager pictures are checked by
 * comparing a pixel with Placeholders.colorOf for that image id.
 */
package com.velrovan.nivbible.quotes

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.Image.categoryImages
import com.velrovan.nivbible.view.image.downloadedImageFile
import com.velrovan.nivbible.viewModel.favourite_viewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.Placeholders
import stubs.server.StubServer
import java.net.URI
import kotlin.math.abs

/** Issue 11: image quotes from the quotes screen, the image viewer, favourites, download and share. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageQuotesTest {
    /**
     * ActivityScenarioRule launches the activity in its own before step, which runs ahead of
     * start; prepare's settings therefore apply only to requests the screens make afterwards.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    /**
     * JUnit creates a new instance for each test, so each test has its own server, stopped again
     * in stop.
     */
    private val server = StubServer()

    @Before fun start() = prepare(server)
    /**
     * Two tests stop the server themselves, so the second stop is wrapped so that it cannot fail
     * the teardown.
     */
    @After fun stop() { runCatching { server.stop() } }

    /**
     * This is a getter, so each use asks the current activity's ViewModelProvider, which returns
     * the same instance while that activity lives.
     */
    private val favourites get() = ViewModelProvider(compose.activity)[favourite_viewModel::class.java]

    private fun quotes() {
        compose.startReader()
        compose.navigate("quotes")
        // "Hope" is one of the category names the server sends, so its appearance shows that the
        // categories list has loaded.
        compose.waitText("Hope")
    }

    private fun category(name: String, ids: List<String>) {
        compose.onNodeWithText(name).performClick()
        // List equality means both the ids and their order must match, e.g. Faith gives 101, 102,
        // 103. While nothing has loaded, the null chain yields null and the poll goes on.
        compose.waitUntil(10_000) { compose.idle(); categoryImages?.data?.img_list?.map { it.image_id } == ids }
    }

    /** Faith's first image in the viewer. */
    private fun openImage() {
        quotes()
        category("Faith", listOf("101", "102", "103"))
        // The wait makes index 2 exist before the click; that third clickable node is the tile the
        // doc comment names as Faith's first image.
        compose.waitUntil(5_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size > 2 }
        compose.onAllNodes(hasClickAction())[2].performClick()
        compose.waitText("Download")
    }

    /** The saved file under Pictures holds the image: the placeholder's colour. */
    private fun assertDownloaded(id: String) {
        val file = downloadedImageFile("IMG_$id", compose.activity)
        // Each poll advances the looper by 100 ms so that the save's posted work can run.
        compose.waitUntil(15_000) { compose.idle(100); file.exists() }
        assertTrue(file.path.contains("Pictures"))
        val bitmap = BitmapFactory.decodeFile(file.path)
        // The sample is taken a quarter of the way across and halfway down.
        val pixel = bitmap.getPixel(bitmap.width / 4, bitmap.height / 2)
        val expected = Placeholders.colorOf(id)
        // Each of red (shift 16), green (8) and blue (0) must lie within 11 of the expected value.
        // For example, a red of 0x33 (51) against 0x40 (64) differs by 13 and fails.
        for (shift in listOf(16, 8, 0)) assertTrue(abs((pixel shr shift and 0xFF) - (expected shr shift and 0xFF)) < 12)
        compose.idle(1_000) // the screen's later capture passes end
    }

    private fun assertSharedImage() {
        val shared = compose.sharedIntent()
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The shared content must be a stream Uri inside an ACTION_SEND intent, not text.
        assertTrue(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
    }

    /** The favourite viewer's pager is on show (no progress dialog, no screenshot box in its place). */
    private fun waitForPager() = compose.waitUntil(15_000) {
        compose.idle(100)
        // Both conditions must hold in the same poll: the progress indicator is gone and a
        // horizontally scrollable node exists.
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() &&
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
                .fetchSemanticsNodes().isNotEmpty()
    }

    /** The colour drawn at the middle of the favourite viewer's pager. */
    private fun pagerColour(): Int {
        // The first node with a horizontal scroll range is taken as the pager, and the colour is
        // read at the centre of its window bounds.
        val node = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .fetchSemanticsNodes().first()
        val centre = node.boundsInWindow.center
        return compose.screen().getPixel(centre.x.toInt(), centre.y.toInt())
    }

    /**
     * Uses the same per-channel tolerance as assertDownloaded, but returns a Boolean so that
     * waitUntil can poll it.
     */
    private fun near(pixel: Int, expected: Int) =
        listOf(16, 8, 0).all { abs((pixel shr it and 0xFF) - (expected shr it and 0xFF)) < 12 }

    /**
     * Inserts the row directly through the view model, without the UI. The time value sets the
     * viewer's order, and a larger time is shown first.
     */
    private fun addFavourite(id: String, url: String, time: Long) =
        favourites.insertimages(favourite(0, id, url, time))

    @Test
    fun theModulesSheetOpensTwoCategoriesFromTheServerWithTheirOwnImages() {
        compose.openQuotes()
        compose.waitText("Hope")
        compose.onNodeWithText("Love").assertExists()
        category("Faith", listOf("101", "102", "103"))
        // Going back to the categories and opening Hope must replace categoryImages with Hope's
        // own ids.
        compose.back()
        compose.waitText("Hope")
        category("Hope", listOf("201", "202"))
    }

    @Test
    fun favouriteAnImageFindItOnTheFavouritesTabAndRemoveIt() {
        openImage()
        compose.onNodeWithText("Favourite").performClick()
        // The Favourite button must store image 101 at once, before any navigation.
        assertTrue(favourites.checkfavimage("101"))
        compose.navigate("favouriteScreen /0")
        // The wait ends once no "No Image Found" text is left, which shows that the favourites tab
        // has items to open.
        compose.waitUntil(5_000) { compose.idle(); compose.onAllNodesWithTextCount("No Image Found") == 0 }
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.waitText("Downloaded")
        // In the favourite viewer the "Downloaded" button removes the favourite, as the following
        // assertion shows.
        compose.onNodeWithText("Downloaded").performClick()
        assertFalse(favourites.checkfavimage("101"))
    }

    @Test
    fun downloadAndShareFromTheViewerAndFromTheFavouriteViewer() {
        openImage()
        compose.onNodeWithText("Download").performClick()
        assertDownloaded("101")
        compose.onNodeWithText("Share").performClick()
        assertSharedImage()

        compose.onNodeWithText("Favourite").performClick()
        // The first download's file is deleted so that the second assertDownloaded can pass only
        // on a fresh save from the favourite viewer.
        downloadedImageFile("IMG_101", compose.activity).delete()
        compose.navigate("fav /0")
        compose.waitText("Downloaded")
        compose.onNodeWithText("Download").performClick()
        assertDownloaded("101")
        compose.onNodeWithText("Share").performClick()
        assertSharedImage()
        compose.onNodeWithText("Downloaded").performClick() // no favourite left for the other tests
    }

    /** From Android 10 on the old storage permission is never granted: the favourite viewer saves without it. */
    @Test
    fun theFavouriteViewerDownloadsWithoutTheOldStoragePermission() {
        // This overrides the grant that prepare made, and it happens before the reader starts.
        shadowOf(compose.activity.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        compose.startReader()
        // The URL is built from BASE_URL so that it points at this test's port.
        addFavourite("102", "${Api.BASE_URL}media/images/102.png", 1)
        // A file left by an earlier test would make file.exists() true at once.
        downloadedImageFile("IMG_102", compose.activity).delete()
        compose.navigate("fav /0")
        compose.waitText("Downloaded")
        compose.onNodeWithText("Download").performClick()
        assertDownloaded("102")
        // The pager must be back before the favourite is removed.
        waitForPager()
        compose.onNodeWithText("Downloaded").performClick()
    }

    @Test
    fun removingAFavouriteShowsTheOneNowInItsPlace() {
        compose.startReader()
        addFavourite("201", "${Api.BASE_URL}media/images/201.png", 1)
        addFavourite("202", "${Api.BASE_URL}media/images/202.png", 2) // newest first
        compose.navigate("fav /0")
        compose.waitText("Downloaded")
        // Image 202 has the later time, so it is the page shown first.
        compose.waitUntil(15_000) { compose.idle(100); near(pagerColour(), Placeholders.colorOf("202")) }
        compose.onNodeWithText("Downloaded").performClick()
        assertFalse(favourites.checkfavimage("202"))
        // After 202 is removed, 201 must move into the same pager position.
        compose.waitUntil(15_000) { compose.idle(100); near(pagerColour(), Placeholders.colorOf("201")) }
        compose.onNodeWithText("Downloaded").performClick()
        assertFalse(favourites.checkfavimage("201"))
    }

    /** A favourite whose link answers with something that is no picture: download and share end, the viewer browses on. */
    @Test
    fun aFavouriteThatGivesNoPictureLeavesTheViewerBrowsable() {
        compose.startReader()
        // The link serves a video, so the data it returns decodes to no picture.
        addFavourite("901", "${Api.BASE_URL}media/videos/901.mp4", 1)
        compose.navigate("fav /0")
        compose.waitText("Downloaded")
        compose.onNodeWithText("Download").performClick()
        waitForPager()
        assertFalse(downloadedImageFile("IMG_901", compose.activity).exists())
        compose.onNodeWithText("Share").performClick()
        waitForPager()
        // Advancing one second lets any delayed capture run, so that a late share would show up
        // below.
        compose.idle(1_000)
        assertEquals(null, shadowOf(compose.activity).nextStartedActivity)
        compose.onNodeWithText("Downloaded").performClick()
    }

    /** The category opened offline: its request failed; Retry once online loads the images. */
    @Test
    fun aCategoryOpenedOfflineLoadsOnRetry() {
        // The port is read before the server stops so that the new server can take the same port
        // that BASE_URL names.
        val port = URI(Api.BASE_URL).port
        quotes()
        val cm = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        // The current network info is kept so that it can be restored for the retry.
        val network = cm.activeNetworkInfo
        server.stop()
        // With no active network, the app's connectivity check sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        // The static list is cleared so that a value left from an earlier test cannot satisfy the
        // wait below.
        categoryImages = null
        compose.onNodeWithText("Faith").performClick()
        compose.waitText("Please check your Internet Connection")
        val again = StubServer()
        again.start(port)
        try {
            shadowOf(cm).setActiveNetworkInfo(network)
            compose.onAllNodes(hasClickAction()).onLast().performClick() // the retry button
            compose.waitUntil(15_000) {
                compose.idle(100)
                // Besides the ids, more than three clickable nodes must exist, which shows that
                // the tiles were drawn and not only fetched.
                categoryImages?.data?.img_list?.map { it.image_id } == listOf("101", "102", "103") &&
                    compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size > 3
            }
        } finally {
            // Stopping the server in finally frees the port even when the wait times out.
            again.stop()
        }
    }

    @Test
    fun withTheServerStoppedTheRetryStateShowsAndRetryLoads() {
        val port = URI(com.velrovan.nivbible.apiServices.Api.BASE_URL).port
        // The server stops before the reader starts, so the quotes screen's first request fails.
        server.stop()
        compose.startReader()
        compose.navigate("quotes")
        compose.waitText("Please check your Internet Connection")
        val again = StubServer()
        again.start(port)
        try {
            // The first "Retry" node is taken in case several match.
            compose.onAllNodesWithText("Retry")[0].performClick()
            compose.waitText("Hope")
        } finally {
            again.stop()
        }
    }
}

/**
 * Counts matching nodes without asserting, giving 0 when none match, so that a poll can wait for a
 * count.
 */
fun Compose.onAllNodesWithTextCount(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
