/*
 * Adds one grid item for each entry of monthlist; each item builds a MonthItem over the same
 * shared states and draws it with its index, so every month cell reads and writes one calendar,
 * month name and dialog state.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar

fun LazyGridScope.MonthGrid(
    monthlist: List<String>,
    month: MutableState<String>,
    calendar: MutableState<Calendar>,
    days: MutableState<Int>,
    monthDate: SimpleDateFormat,
    festivalYear: MutableState<Int>,
    daystartwith: MutableState<Int>,
    dayOfTheWeek: SimpleDateFormat,
    monthYearDialogEvent: MutableState<String>,
    popup: MutableState<Boolean>
) {
    // The item index selects both the cell's label and the month set on click.
    items(
        monthlist.size,
        itemContent = { MonthItem(
            monthlist = monthlist,
            month = month,
            calendar = calendar,
            days = days,
            monthDate = monthDate,
            festivalYear = festivalYear,
            daystartwith = daystartwith,
            dayOfTheWeek = dayOfTheWeek,
            monthYearDialogEvent = monthYearDialogEvent,
            popup = popup
        )(this, it) }
    )
}
