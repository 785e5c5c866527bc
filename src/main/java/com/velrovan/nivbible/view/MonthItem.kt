/*
 * Draws one month cell as a fixed-size card: tapping it runs a MonthCellClick for its index, and
 * its fill is blue when its label equals the first three characters of the current month name,
 * otherwise light gray, with MonthCellLabel drawing the text on top.
 */
package com.velrovan.nivbible.view

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
internal class MonthItem(
    private val monthlist: List<String>,
    private val month: MutableState<String>,
    private val calendar: MutableState<Calendar>,
    private val days: MutableState<Int>,
    private val monthDate: SimpleDateFormat,
    private val festivalYear: MutableState<Int>,
    private val daystartwith: MutableState<Int>,
    private val dayOfTheWeek: SimpleDateFormat,
    private val monthYearDialogEvent: MutableState<String>,
    private val popup: MutableState<Boolean>
) {

    @SuppressLint("SimpleDateFormat")
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The click handler is bound to this cell's index, so the fourth cell sets Calendar month
        // 3 (April, since months count from zero); the three-letter test is the same one
        // MonthCellLabel uses, so the selected month shows white text on the blue fill.
        Card(
            modifier = Modifier
                .padding(7.dp)
                .clickable(onClick = MonthCellClick(
                    calendar,
                    index,
                    days,
                    month,
                    monthDate,
                    festivalYear,
                    daystartwith,
                    dayOfTheWeek,
                    monthYearDialogEvent,
                    popup
                )
                )
                .height(71.dp)
                .width(80.dp),
                backgroundColor = if (monthlist[index] == month.value.take(3)) Color(
                    android.graphics.Color.parseColor("#4075CB")
                ) else Color.LightGray,
            content = { MonthCellLabel(monthlist, index, month)() }
        )
    }
}
