/*
 * Click handler for one year cell: sets the shared calendar's year from the cell index and keeps
 * its month, refreshes the month's length, name, year and first weekday, then toggles the year
 * dialog.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar

internal class YearCellClick(
    private val calendar: MutableState<Calendar>,
    private val index: Int,
    private val days: MutableState<Int>,
    private val month: MutableState<String>,
    private val monthDate: SimpleDateFormat,
    private val festivalYear: MutableState<Int>,
    private val daystartwith: MutableState<Int>,
    private val dayOfTheWeek: SimpleDateFormat,
    private val popup2: MutableState<String>,
    private val popup: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        filterEnable = true
        // Index 0 is 2017, so index 8 sets 2025.
        calendar.value.set(Calendar.YEAR, index + 2017)

        // This is recomputed because a change of year can change February's length between 28 and
        // 29 days.
        days.value = calendar.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1 //to get day until which month
        month.value = monthDate.format(calendar.value.timeInMillis)
        festivalYear.value = calendar.value.get(Calendar.YEAR)
        calendar.value.set(Calendar.DAY_OF_MONTH, 1)
        daystartwith.value = calendar.value.get(Calendar.DAY_OF_WEEK) //to get starting day of month
        println("dayis "+dayOfTheWeek.format(calendar.value.timeInMillis))

        // The same toggle as the month cell, but on "YearOn" and "YearOff".
        if (popup2.value!="YearOn") {
            popup2.value = "YearOn"
            popup.value = true
        }
        else{
            popup2.value = "YearOff"
            popup.value = false
        }
    }

}
