/*
 * Click handler for one month cell: moves the shared calendar to that month, writes its length,
 * name, year and first weekday into shared states, then toggles the month dialog.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar

internal class MonthCellClick(
    private val calendar: MutableState<Calendar>,
    private val index: Int,
    private val days: MutableState<Int>,
    private val month: MutableState<String>,
    private val monthDate: SimpleDateFormat,
    private val festivalYear: MutableState<Int>,
    private val daystartwith: MutableState<Int>,
    private val dayOfTheWeek: SimpleDateFormat,
    private val monthYearDialogEvent: MutableState<String>,
    private val popup: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        filterEnable = true
        calendar.value.set(Calendar.MONTH, index)

        // A 31-day month stores 30, and a 28-day February stores 27.
        days.value = calendar.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1 //to get day until which month
        month.value = monthDate.format(calendar.value.timeInMillis)
        festivalYear.value = calendar.value.get(Calendar.YEAR)
        // The day is moved to the first only after the length, name and year are read, so the next
        // read gives the weekday the month starts on, from 1 (Sunday) to 7 (Saturday).
        calendar.value.set(Calendar.DAY_OF_MONTH, 1)
        daystartwith.value = calendar.value.get(Calendar.DAY_OF_WEEK) //to get starting day of month
        println("dayis "+dayOfTheWeek.format(calendar.value.timeInMillis))

        // Any value but "MonthOn" opens the dialog, and a second click closes it, so the string
        // and the popup flag always change together.
        if (monthYearDialogEvent.value!="MonthOn") {
            monthYearDialogEvent.value = "MonthOn"
            popup.value = true
        }
        else{
            monthYearDialogEvent.value = "MonthOff"
            popup.value = false
        }
    }

}
