/*
 * Exercises Room-backed view models for stored festivals and four kinds of favourite. festival
 * builds a festival row dated local midnight of the given day, with markarayear and markara_day
 * taken from that date. The festival test inserts rows only when their date is absent, then
 * queries them by year, by month on either side of a given day, and all together. The favourites
 * test inserts, checks, lists and deletes one row of each kind.
 */
package com.velrovan.nivbible.data

import com.velrovan.nivbible.Entity.roomEntity.VideoEntity
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.Entity.roomEntity.local_festival_srorage
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.viewModel.favourite_viewModel
import com.velrovan.nivbible.viewModel.local_festival_storage_viewmodel
import com.velrovan.nivbible.viewModel.wallpaperfavourite_viewmodel
import com.velrovan.nivbible.viewmodel.VideoFavouriteViewModel
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarFavouritesTest {
    private val activity = activity()

    private fun festival(title: String, year: Int, month: Int, day: Int): local_festival_srorage {
        // clear() zeroes every field, so the time is midnight in the default zone. The month
        // argument is 1-based, Calendar's is 0-based, hence month - 1.
        val date = Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis
        return local_festival_srorage(
            background_image = "", book_number = "0", calendar_id = "1", category_id = "1", chapter_number = "0",
            country = "IN", district = "", fasting_end_date = "", fasting_start_date = "", festivel_date = date,
            festivel_description = "", festivel_image = "", festivel_short_description = "",
            festivel_title = title, festivel_type = "1", last_fetched_year = "$year", state = "", theme_color = "#ff5959",
            verse_number = "0", year = "$year",
            markarayear = SimpleDateFormat("M").format(date), markara_day = SimpleDateFormat("d").format(date),
        )
    }

    @Test
    fun festivalRowsByYearAndMonth() {
        val festivals = activity.vm<local_festival_storage_viewmodel>()
        assertFalse(festivals.isAvailable("2031"))
        val rows = listOf(
            festival("Early", 2031, 12, 2), festival("Late", 2031, 12, 25),
            festival("Spring", 2031, 4, 13), festival("Next", 2032, 12, 25),
        )
        for (row in rows) {
            // A date that is already stored is skipped. These four dates all differ, so all four
            // rows go in.
            if (!festivals.isAvailableFestivalDate(row.festivel_date)) festivals.insertdata(row)
        }
        assertTrue(festivals.isAvailableFestivalDate(rows[1].festivel_date))
        assertTrue(festivals.isAvailable("2031"))
        // Only 2031's three rows come back, and in insertion order, so both December rows precede
        // April.
        assertEquals(listOf("Early", "Late", "Spring"), festivals.festivalsOfYear("2031").map { it.festivel_title })
        // Returns "2031", the last_fetched_year stored on the rows.
        assertEquals("2031", festivals.getMaxFetchedYear("2031"))

        // December 2031, split at 10 December: before it, then from it on.
        val today = Calendar.getInstance().apply { clear(); set(2031, 11, 10) }.timeInMillis
        // _ex gives the month's festivals before the split (2 December) and order those from it on
        // (25 December). The April row and the 2032 row match neither.
        val before = festivals.displaydatabymonthandyear_ex(today, "12", 2031).awaitValue { it.isNotEmpty() }
        val after = festivals.displaydatabymonthandyearorder(today, "12", 2031).awaitValue { it.isNotEmpty() }
        assertEquals(listOf("Early"), before.map { it.festivel_title })
        assertEquals(listOf("Late"), after.map { it.festivel_title })
        assertEquals(listOf("25"), after.map { it.markara_day })
        // getalldata lists every row, the 2032 one included.
        assertEquals(4, festivals.getalldata.awaitValue { it.size == 4 }.size)
    }

    @Test
    fun favouritesInsertCheckDelete() {
        val images = activity.vm<favourite_viewModel>()
        images.insertimages(favourite(0, "img7", "http://host/img7.jpg", 1000L))
        assertTrue(images.checkfavimage("img7"))
        // single() also checks that exactly one row was stored.
        assertEquals("img7", images.getalldata.awaitValue { it.isNotEmpty() }.single().image_id)
        images.deleteimage("img7")
        assertFalse(images.checkfavimage("img7"))

        val wallpapers = activity.vm<wallpaperfavourite_viewmodel>()
        wallpapers.insertimages(wallpaper_favourite(0, "w3", "http://host/w3.jpg", 1000L))
        assertTrue(wallpapers.checkfavimage("w3"))
        // An id that was never inserted reads as absent.
        assertFalse(wallpapers.checkfavimage("w4"))
        assertEquals("w3", wallpapers.getalldata.awaitValue { it.isNotEmpty() }.single().wall_id)
        wallpapers.deleteimage("w3")
        assertFalse(wallpapers.checkfavimage("w3"))

        val quotes = activity.vm<textFavouriteviewmodel>()
        quotes.insertquote(textfavourite(0, "2", "q11", "A quote", "An author"))
        assertTrue(quotes.checkfavquote("q11"))
        assertEquals("q11", quotes.getalldata.awaitValue { it.isNotEmpty() }.single().text_id)
        quotes.deletequote("q11")
        assertFalse(quotes.checkfavquote("q11"))

        val videos = activity.vm<VideoFavouriteViewModel>()
        videos.insertvideo(VideoEntity(0, "v5"))
        assertTrue(videos.checkvideo("v5"))
        assertEquals("v5", videos.allvideo.awaitValue { it.isNotEmpty() }.single().video_id)
        videos.deletevideo("v5")
        assertFalse(videos.checkvideo("v5"))
        // The LiveData updates asynchronously, so the test waits for it to empty after the delete.
        videos.allvideo.awaitValue { it.isEmpty() }
    }
}
