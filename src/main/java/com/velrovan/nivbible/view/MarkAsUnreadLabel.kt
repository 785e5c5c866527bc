package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Label for the mark button. Reading fonterFamily.value ties recomposition to font changes.
 */
class MarkAsUnreadLabel(
private val fonterFamily: MutableState<FontFamily>
) {
    // Button content shown once the chapter is marked as read
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Black text, in contrast to the white read label.
        Text(
            "Mark as Unread",
            color = Color.Black,
            fontSize = utils.textcontent.sp,
            fontFamily = fonterFamily.value
        )
    }
}
