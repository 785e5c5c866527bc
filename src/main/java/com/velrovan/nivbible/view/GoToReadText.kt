/*
 * Renders the white "Go to Read" label in the top-bar font size and the font held in the
 * MutableState. The function and the class produce the same Text.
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
fun RowScope.goToReadText(fonterFamily: MutableState<FontFamily>) {
    Text(
        text = "Go to Read",
        color = Color.White, fontSize = utils.fontsizefortoppar.sp,
        fontFamily = fonterFamily.value,
    )
}

class GoToReadText(private val fontFamily: MutableState<FontFamily>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading fontFamily.value during composition makes the label recompose whenever the
        // chosen font changes.
        Text(
            "Go to Read",
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily =  fontFamily.value,
            color = Color.White
        )
    }

}
