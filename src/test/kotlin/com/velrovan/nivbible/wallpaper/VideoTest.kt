/*
 * Runs the video screens under Robolectric through AppTest's helpers. One test opens two
 * categories and checks that each lists only its own videos. It then plays one, compares the
 * player's URI with the server's media path, favours the video, finds it again on the favourites
 * screen and removes it. The other test stops the server first and expects the no-data text.
 */
package com.velrovan.nivbible.wallpaper

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.VideoFavouriteViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoTest : AppTest() {
    /**
     * Any missing player, media item or configuration ends the test with a NullPointerException
     * rather than a wrong comparison.
     */
    private fun playing() = utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun categoriesVideosPlayFavouriteAndRemove() {
        module("Videos")
        click("Worship")
        waitText("Amazing Grace")
        compose.onNodeWithText("The Prodigal Son").assertDoesNotExist()
        click("Back")
        click("Sermons")
        waitText("The Sermon on the Mount")
        compose.onNodeWithText("Amazing Grace").assertDoesNotExist()
        click("The Prodigal Son")
        waitText("Add to favourites")
        assertEquals(base + "media/videos/v2102.mp4", playing())

        click("Add to favourites")
        compose.onNodeWithContentDescription("Remove from favourites").assertExists()
        val videos = vm<VideoFavouriteViewModel>()
        assertEquals(true, videos.checkvideo("v2102"))

        compose.runOnUiThread { utils.navControllerrs.navigate("favouriteScreen /3") }
        click("Videos")
        click("v2102")
        waitText("Remove")
        assertEquals(base + "media/videos/v2102.mp4", playing())
        click("Remove")
        assertEquals(false, videos.checkvideo("v2102"))
    }

    @Test
    fun serverDownShowsNoData() {
        server.stop()
        open("videocategory")
        waitText("No Data Found....")
    }
}
