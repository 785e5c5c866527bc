package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Supplies the label for a row-scoped button slot; a button's content lambda calls it with its
 * RowScope.
 */
class CopyButtonText(private val fonterFamily: MutableState<FontFamily>) {

    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // Reading the state value here makes the label recompose whenever the shared font family
        // changes.
        val fonterFamily = fonterFamily.value
        Text(text = "Copy",
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fonterFamily)
    }
}
