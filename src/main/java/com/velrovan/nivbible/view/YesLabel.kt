/*
 * Renders a white, extra-bold "Yes" label inside a row, which contrasts with the gray NoLabel. Its
 * font family is read through the shared reference at composition time, so changes to that state
 * recompose the label.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Ref

private class YesLabel(private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>) {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "Yes",
            color = Color.White,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fontFamily.element.value
        )
    }
}
