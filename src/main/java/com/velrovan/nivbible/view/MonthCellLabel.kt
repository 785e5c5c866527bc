package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Cell text for one month. It is drawn white when it matches the selected month, so it stays
 * readable on the highlighted card.
 */
internal class MonthCellLabel(
    private val monthlist: List<String>,
    private val index: Int,
    private val month: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Matching uses the first three characters of month, so monthlist entries must be
            // three-letter prefixes of the formatted month; a shorter month name matches none.
            Text(
                text = monthlist[index],
                modifier = Modifier.align(Alignment.Center),
                color = if (monthlist[index] == month.value.take(3)) Color.White else Color.Black
            )
        }
    }

}
