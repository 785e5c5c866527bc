/*
 * Checks the video endpoints through Api: the category names, the video_list of two categories,
 * and the first worship video's URL. The URL is checked by reading the bytes it serves, not only
 * by its text.
 */
package com.velrovan.nivbible.network

import com.velrovan.nivbible.apiServices.Api
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoNetworkTest : ServerTest() {

    @Test
    fun videosOfACategory() {
        val api = Api.instance()
        // The category names are checked as an ordered list, so both their order and their count
        // must match.
        assertEquals(listOf("Sermons", "Worship"), api.videoCategories().execute().body()!!.data.category_list.map { it.category_name })
        val sermons = api.videos("21").execute().body()!!.data.video_list
        assertEquals(listOf("v2101", "v2102"), sermons.map { it.video_id })
        val worship = api.videos("22").execute().body()!!.data.video_list
        assertEquals(listOf("Amazing Grace", "Psalm 23", "Doxology"), worship.map { it.video_title })

        // the video URL serves an MP4 (ftyp box first)
        val mp4 = get(worship[0].video_url)
        // An MP4 box starts with a 4-byte size, so the box type sits at bytes 4 to 7 of the body.
        assertEquals("ftyp", String(mp4, 4, 4))
    }
}
