/*
 * Renders the "Copy" label for a row button, either as a RowScope extension or through a callable
 * class. It is sized from utils.fontsizefortoppar and drawn in the font held in the shared
 * MutableState.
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
fun RowScope.copyText(fonterFamily: MutableState<FontFamily>) {
    Text(text = "Copy", color = Color.Unspecified,
        fontSize = utils.fontsizefortoppar.sp,
        fontFamily = fonterFamily.value
    )
}

class CopyText(private val fontFamily: MutableState<FontFamily>) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // With no color passed, Text falls back to Color.Unspecified, as in copyText. Reading
        // fontFamily.value here recomposes the label when the font changes.
        Text(
            "Copy",
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily =  fontFamily.value
        )
    }

}
