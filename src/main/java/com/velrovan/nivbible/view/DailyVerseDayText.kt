/*
 * Shows the day of the month of one verse-of-the-day entry as a bold, centred number filling its
 * space.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import java.text.SimpleDateFormat

@Composable
fun DailyVerseDayText(verseOfTheDay: verse_of_the_day_viewModel, index: Int) {
    // The "dd" pattern gives a two-digit day with a leading zero, so the 5th becomes "05"; the
    // formatter uses the device's default time zone.
    val simpleDateFormat = SimpleDateFormat("dd")
    // DateFormat.format accepts a Date or a Number of epoch milliseconds; an index outside the
    // list throws before formatting.
    val dayname = simpleDateFormat.format(verseOfTheDay.getdata()[index].timestamp)
    Text(
        text = dayname.toString(),
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 15.dp),
        color = Color.Black,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Center
    )
}
