/*
 * Renders the "Read" label in the top-bar font size and the font held in the shared MutableState,
 * either as a RowScope extension or through a callable class.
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
fun RowScope.readText(fonterFamily: MutableState<FontFamily>) {
    Text(
        text = "Read",
        color = Color.Unspecified, fontSize = utils.fontsizefortoppar.sp,
        fontFamily = fonterFamily.value
    )
}

class ReadText(private val fontFamily: MutableState<FontFamily>) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // Leaving out color gives Color.Unspecified, the same as readText, so the surrounding
        // content color applies.
        Text(
            "Read",
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily =  fontFamily.value
        )
    }
}
