/*
 * Rebuilds the verse-of-the-day table from assets/JSON/dailyVerse.json and checks its queries.
 * Every stored entry must name a verse present in the text under the book name BibleViewModel
 * gives. The test then checks lookups by today's timestamp, deleteLast and DeleteAlldata.
 */
package com.velrovan.nivbible.data

import com.velrovan.nivbible.Entity.roomEntity.VerseDisplay
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyVerseTest {
    private val activity = activity()

    // Fills the table the way view/Verseoftheday.kt does on first run: entries in file order,
    // each dated one day before the previous, until it holds ten rows.
    @Test
    fun dailyVerseTableFilledFromJson() {
        val json = JSONArray(activity.assets.open("JSON/dailyVerse.json").bufferedReader().readText())
        val verses = activity.vm<verse_viewModel>()
        val daily = activity.vm<verse_of_the_day_viewModel>()
        val bible = activity.vm<BibleViewModel>()
        // Emptying the table first keeps earlier rows from counting toward the ten.
        daily.DeleteAlldata()
        // 86,400,000 ms in a day; entry n is stamped today − n days.
        val day = 24 * 60 * 60 * 1000L
        val today = System.currentTimeMillis()
        var inc = 0
        // The loop depends on the file holding at least ten entries, since getJSONObject throws
        // past the end.
        while (daily.getdata().size < 10) {
            val item = json.getJSONObject(inc)
            val b = item.getString("Book_Id").toInt()
            val c = item.getString("Chapter").toInt()
            val v = item.getString("Verse")
            assertTrue("entry $inc names a verse of the text", verses.checkverse(b, c, v.toInt()))
            assertEquals(bible.getBookname(b), item.getString("Book"))
            daily.insertdata(
                VerseDisplay(
                    0, item.getString("Category_Name"), item.getInt("Category_Id"), item.getString("Book"),
                    item.getInt("Book_Id"), item.getInt("Chapter"), v, today - inc * day,
                )
            )
            inc++
        }

        val rows = daily.getdata()
        assertEquals(10, rows.size)
        // Entry 0, stamped today, holds the newest timestamp, so the lookups by today return its
        // fields.
        assertEquals(today, daily.maxTimeStamp())
        val first = json.getJSONObject(0)
        assertEquals(first.getInt("Book_Id"), daily.booknum(today))
        assertEquals(first.getInt("Chapter"), daily.chapternum(today))
        assertEquals(first.getString("Verse"), daily.versenum(today))
        assertEquals(today, rows[0].timestamp)
        assertTrue(daily.isStored(first.getInt("Book_Id"), first.getInt("Chapter"), first.getString("Verse")))
        assertTrue(rows.all { verses.getverse(it.book_Id, it.chapter, it.verse.toInt()).isNotEmpty() })

        daily.deleteLast()
        // deleteLast removes only the row listed last, stamped today − 9 days.
        assertEquals(rows.dropLast(1), daily.getdata())
        daily.DeleteAlldata()
        assertTrue(daily.getdata().isEmpty())
    }
}
