package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Label for the copy button; the font family is read from state so a font change recomposes it.
 */
internal class CopyButtonText(
   private val fonterFamily: MutableState<FontFamily>

) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Size comes from the shared top-bar font size, matching the Read and Share labels.
        Text(text = "Copy",
            color = Color.Black,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fonterFamily.value
        )
    }
}
