/*
 * Draws the black "Share" label for a pager button. Reading fonterFamily.element.value inside the
 * composable makes the label recompose when that state's font changes. The RowScope argument lets
 * it be called as row content.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

internal class PagerShareButtonText(
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    ) {
    @Composable
    operator fun invoke(button: RowScope) {
        Text(text = "Share", color = Color.Black, fontSize = utils.fontsizefortoppar.sp, fontFamily = fonterFamily.element.value)
    }


}
