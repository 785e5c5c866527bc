/*
 * Renders the "Read" caption for a row in black text, sized by utils.fontsizefortoppar in sp.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.DailyVerseReadLabel(fonterFamily: MutableState<FontFamily>) {
    // Because fonterFamily.value is read during composition, changing that state redraws the
    // caption in the new font.
    Text(
        text = "Read",
        color = Color.Black,
        fontSize = utils.fontsizefortoppar.sp,
        fontFamily = fonterFamily.value
    )
}
