/*
 * Drives the wallpaper screens under Robolectric with native graphics and WallpaperShadow, which
 * records each bitmap set per wallpaper flag in a static map. The helpers idle the main looper in
 * 50 ms steps until a condition holds, pick buttons by their index among clickable nodes, and read
 * the chooser intent the activity started. One test browses, favours, downloads, shares and sets a
 * wallpaper from both the category viewer and the favourites viewer. The others cover a stopped
 * server, an image URL that answers with text, and asking again for storage after a rationale.
 */
package com.velrovan.nivbible.wallpaper

import android.Manifest
import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.os.Build
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.wallpaper.savedWallpaperFile
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nivbible.viewModel.wallpaperfavourite_viewmodel
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [WallpaperShadow::class])
class WallpaperTest : AppTest() {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Clears the static map when each test instance is built, so bitmaps set in earlier tests
     * cannot satisfy this test's checks.
     */
    private val wallpapers = WallpaperShadow.bitmaps.apply { clear() }

    /**
     * Each poll first idles the main looper for 50 ms of Robolectric time so posted work runs,
     * then tests done; the rule fails the test after 10 000 ms.
     */
    private fun waitFor(what: String, done: () -> Boolean) = compose.waitUntil(what, 10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /**
     * The indexes used below follow the on-screen order of clickable nodes (viewer: 2 favourite, 5
     * set; favourite viewer: 1 remove, 4 set), so an added or moved button shifts them.
     */
    private fun clickables() = compose.onAllNodes(hasClickAction())

    private fun ids() = vm<images_viewmodel>().images.map { it.image_id }

    /** The share chooser started (one or more captures may share; all are taken). */
    private fun shared(): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the wait ends at the first started
        // activity.
        waitFor("share") { intent = shadowOf(compose.activity).nextStartedActivity; intent != null }
        // Idles another second so later shares also start, then drains them; the failed-load
        // test's assertNull relies on none being left behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        while (shadowOf(compose.activity).nextStartedActivity != null) Unit
        return intent!!
    }

    private fun assertShared() {
        val chooser = shared()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }

    /** Opens the set-wallpaper dialog with the icon at [icon], picks [label]; the bitmaps of [flags] change. */
    private fun setAs(icon: Int, label: String, vararg flags: Int) {
        // The wait compares by identity, so setting the same flag again must store a new bitmap
        // object.
        val before = flags.map { wallpapers[it] }
        clickables()[icon].performClick()
        click(label)
        // Every named flag must hold a non-null bitmap other than its earlier one, e.g. BOTH needs
        // FLAG_SYSTEM and FLAG_LOCK replaced.
        waitFor(label) { flags.indices.all { wallpapers[flags[it]].let { b -> b != null && b !== before[it] } } }
    }

    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * Without a destination this is the text "null", which no startsWith check below matches.
     */
    private fun route() = utils.navControllerrs.currentDestination?.route.toString()

    /** The favourites outlive a test (one database): each test starts without one. */
    @After
    fun forgetFavourite() = vm<wallpaperfavourite_viewmodel>().deleteimage("w1101")

    /** Category Nature, its first wallpaper opened in the viewer and made a favourite. */
    private fun openFavouredWallpaper() {
        module("Wallpapers")
        click("Nature")
        // Nature must list exactly w1101 then w1102 before a tile is clicked, so the tile at index
        // 2 opens w1101.
        waitFor("Nature") { ids() == listOf("w1101", "w1102") }
        clickables()[2].performClick()
        waitFor("viewer") { route().startsWith("wallpapersdownload") }
        clickables()[2].performClick()
    }

    /** The favourite viewer of the favourites screen's Wallpapers tab. */
    private fun openFavouriteViewer() {
        compose.runOnUiThread { utils.navControllerrs.navigate("favouriteScreen /2") }
        click("Wallpapers")
        compose.mainClock.advanceTimeBy(1_000)
        // The tab shows No Wallpaper Found until the favourite loads; the last clickable node is
        // then taken as its tile.
        waitFor("favourite tile") { compose.onAllNodes(node("No Wallpaper Found")).fetchSemanticsNodes().isEmpty() }
        clickables().onLast().performClick()
        waitText("Wallpaper")
    }

    /** [tap] starts an image load; its progress dialog closes (the load ended). */
    private fun loadEnds(what: String, tap: () -> Unit) {
        tap()
        waitFor(what) {
            // An indeterminate progress bar inside a dialog marks a running load; the load has
            // ended when none is left.
            compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate) and hasAnyAncestor(isDialog()))
                .fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun browseFavouriteDownloadShareSetAndFromFavourites() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        module("Wallpapers")
        click("Cross")
        waitFor("Cross") { ids() == listOf("w1201", "w1202", "w1203") }
        back()
        click("Nature")
        waitFor("Nature") { ids() == listOf("w1101", "w1102") }
        clickables()[2].performClick()
        waitFor("viewer") { route().startsWith("wallpapersdownload") }

        // viewer: back, info, favourite, download, share, set as wallpaper
        val favourites = vm<wallpaperfavourite_viewmodel>()
        clickables()[2].performClick()
        assertTrue(favourites.checkfavimage("w1101"))
        // The download must write under Pictures; the file is later deleted so the favourites
        // viewer's download is proved on its own.
        val file = savedWallpaperFile("IMG_w1101", compose.activity)
        assertTrue(file.path.contains("/Pictures/"))
        click("Www")
        waitFor("download") { file.exists() }
        click("Wee")
        assertShared()
        // Home only must leave the lock screen without a bitmap.
        setAs(5, "HOME SCREEN", WallpaperManager.FLAG_SYSTEM)
        assertNull(wallpapers[WallpaperManager.FLAG_LOCK])
        setAs(5, "LOCK SCREEN", WallpaperManager.FLAG_LOCK)
        setAs(5, "BOTH", WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)

        // the favourite viewer: back, remove, download, share, set as wallpaper
        file.delete()
        openFavouriteViewer()
        click("Www")
        waitFor("download from favourites") { file.exists() }
        click("Wee")
        assertShared()
        setAs(4, "Home screen", WallpaperManager.FLAG_SYSTEM)
        setAs(4, "Lock screen", WallpaperManager.FLAG_LOCK)
        setAs(4, "Home screen and lock screen", WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)
        // Removing the favourite must also return to the favourites screen.
        clickables()[1].performClick()
        waitFor("removed") { !favourites.checkfavimage("w1101") && route().startsWith("favouriteScreen") }
    }

    @Test
    fun categoriesWithoutServerShowNoData() {
        server.stop()
        open("wallpapercat")
        waitText("No Data Found....")
    }

    @Test
    fun imageBodyThatIsNoImageEndsTheLoad() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        openFavouredWallpaper()
        // Deleted first so the final check proves no failed download wrote the file.
        val file = savedWallpaperFile("IMG_w1101", compose.activity).apply { delete() }
        // the server's port now answers every request, the wallpaper's image too, with a text
        val port = URI(base).port
        // Stopped before binding the same port, so the app's base URL now reaches the text-only
        // server.
        server.stop()
        val noImages = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { ex ->
                val body = "no image".toByteArray()
                // Every path gets status 200 with a body that does not decode as an image.
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            // viewer: download, share, set as wallpaper
            loadEnds("download") { click("Www") }
            loadEnds("share") { click("Wee") }
            loadEnds("set") { clickables()[5].performClick(); click("HOME SCREEN") }
            click("CANCEL")
            // favourite viewer: download, share, set as wallpaper
            openFavouriteViewer()
            loadEnds("download from favourites") { click("Www") }
            loadEnds("share from favourites") { click("Wee") }
            loadEnds("set from favourites") { clickables()[4].performClick(); click("Home screen") }
        } finally {
            noImages.stop(0)
        }
        // A failed load may leave no file, no started activity and no wallpaper.
        assertFalse(file.exists())
        assertNull(shadowOf(compose.activity).nextStartedActivity)
        assertTrue(wallpapers.isEmpty())
    }

    /** [tap] as on Android 9, the last version whose saves ask for the storage permission. */
    private fun onAndroid9(tap: () -> Unit) {
        val sdk = Build.VERSION.SDK_INT
        // Robolectric's static SDK_INT is set to 28 only while tap runs and restored even if tap
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try { tap() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk) }
    }

    @Test
    fun deniedStorageIsAskedForAgainFromItsExplanation() {
        val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // With a rationale due, tapping download is expected to show the explanation before any
        // request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(storage, true)
        openFavouredWallpaper()
        onAndroid9 { click("Www") }
        waitText("Allow storage permission to save wallpapers.")
        compose.onAllNodes(node("OK"))[0].performClick()
        val asked = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(storage), asked.requestedPermissions.toList())

        openFavouriteViewer()
        onAndroid9 { click("Www") }
        waitText("Allow storage permission to save wallpapers.")
        compose.onAllNodes(node("OK"))[0].performClick()
        // A new request object shows that the favourites viewer asked again rather than reusing
        // the first request.
        assertNotSame(asked, shadowOf(compose.activity).lastRequestedPermission)
        assertEquals(listOf(storage), shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
