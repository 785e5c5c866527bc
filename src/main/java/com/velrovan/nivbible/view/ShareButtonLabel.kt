/*
 * Draws the "Share" caption in the shared font, with its size taken from utils.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

class ShareButtonLabel(
    private val fontFamily: MutableState<FontFamily>
) {
    /**
     * Only callable inside a Row. The text keeps the default colour, because no colour is given.
     */
    @Composable
    fun RowScope.Label() {
        Text(
            "Share", fontSize = utils.getFontsizefortoppar().sp, fontFamily = fontFamily.value
        )
    }
}
