/*
 * Renders a gray "No" label inside a row, reading the font family through the shared reference at
 * composition time, so it follows the current font state.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import kotlin.jvm.internal.Ref

private class NoLabel(private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>) {
    @Composable
    fun RowScope.Content() {
        Text(text = "No", color = Color.Gray, fontFamily = fontFamily.element.value)
    }
}
