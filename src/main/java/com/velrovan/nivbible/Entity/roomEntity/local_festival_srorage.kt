package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat

// A festival from the calendar API, stored as received. festivel_date is epoch ms; markarayear is
// its month ("M", 1..12) and markara_day its day of month ("d"). toString() is the text of its card
// on the calendar's festivals tab: the name and, below it, the date as the popup writes it.
@Entity
data class local_festival_srorage(
    val background_image: String,
    val book_number: String,
    val calendar_id: String,
    val category_id: String,
    val chapter_number: String,
    val country: String,
    val district: String,
    val fasting_end_date: String,
    val fasting_start_date: String,
    val festivel_date: Long,
    val festivel_description: String,
    val festivel_image: String,
    val festivel_short_description: String,
    val festivel_title: String,
    val festivel_type: String,
    val last_fetched_year: String,
    val state: String,
    val theme_color: String,
    val verse_number: String,
    val year: String,
    val markarayear: String,
    val markara_day: String,
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
) {
    /**
     * Formats in the device's default time zone and locale, so the printed day can differ between
     * zones; e.g. 0 ms prints 01-Jan-1970 in UTC. SimpleDateFormat is not thread-safe; a fresh one
     * per call is never shared across threads.
     */
    override fun toString() = festivel_title + "\n" + SimpleDateFormat("dd-MMM-yyyy").format(festivel_date)
}
