package com.velrovan.nivbible.Entity.ApiEntity.calendar

/** Festivals of a year (GET api/festivals); result "1" = ok. */
data class festivalstorage(
    val result: String,
    val data: List<Data>
)

/**
 * One festival, copied 1:1 into the Room table local_festival_srorage. festivel_date is epoch
 * milliseconds (the calendar formats it with SimpleDateFormat); the other fields are Strings.
 */
data class Data(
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
    val year: String
)
