/*
 * Tests the festival endpoint and the yearly calendar JSON files served by StubServer. Dates are
 * formatted in UTC, so the checks do not depend on the machine's time zone.
 */
package com.velrovan.nivbible.network

import com.google.gson.JsonParser
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.api_festival_viewmodel
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FestivalNetworkTest : ServerTest() {

    @Test
    fun festivalsOfAYearAfterTheLastFetchedYear() {
        val model = vm<api_festival_viewmodel>()
        // Without the UTC zone, a festival date at UTC midnight could format as the day before on
        // machines west of UTC.
        val day = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }

        // Asking for 2025 with "2024" as the last fetched year returns only 2025's festival.
        val y2025 = model.getFestivals("1", "2025", "2024").execute().body()!!
        assertEquals("1", y2025.result)
        assertEquals(listOf("Pentecost"), y2025.data.map { it.festivel_title })
        assertEquals("2025-06-08", day.format(y2025.data[0].festivel_date))

        // The three 2026 festivals come back in date order, with Christmas last.
        val y2026 = model.getFestivals("1", "2026", "0").execute().body()!!
        assertEquals(listOf("Ash Wednesday", "Easter Sunday", "Christmas"), y2026.data.map { it.festivel_title })
        assertEquals("2026-12-25", day.format(y2026.data[2].festivel_date))
    }

    @Test
    fun yearlyCalendarJsonHasEveryDayOfThatYear() {
        val leap = JsonParser.parseString(String(get("BibleVersion/calendar/2024.json"))).asJsonObject
        val common = JsonParser.parseString(String(get("BibleVersion/calendar/2025.json"))).asJsonObject
        // The file holds months keyed by number and days keyed by number, so a leap February has
        // 29 entries.
        assertEquals(29, leap.getAsJsonObject("2").size())
        assertEquals(28, common.getAsJsonObject("2").size())
        val day = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Each day's value is an epoch-millisecond string.
        assertEquals("2025-12-31", day.format(common.getAsJsonObject("12").get("31").asString.toLong()))
    }
}
