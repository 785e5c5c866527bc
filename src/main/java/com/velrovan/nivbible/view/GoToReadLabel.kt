/*
 * Draws the white "Go to Read" caption, reading its size from utils and its font from a shared
 * state.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

class GoToReadLabel(
    private val fontFamily: MutableState<FontFamily>
) {
    /**
     * This is a RowScope extension, so it can only be called inside a Row, such as a button's
     * content. Reading fontFamily.value here causes a recomposition when the font changes.
     */
    @Composable
    fun RowScope.Label() {
        Text(
            "Go to Read",
            color = Color.White,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fontFamily.value
        )
    }
}
