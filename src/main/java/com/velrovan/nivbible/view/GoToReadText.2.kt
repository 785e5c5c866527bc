package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Button label for a RowScope slot; reads fontFamily.value at composition, so changing that state
 * recomposes the label. Size comes from utils.fontsizefortoppar.
 */
class GoToReadText(private val fontFamily: MutableState<FontFamily>) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Text(
            "Go to Read",
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily =  fontFamily.value,
            color = Color.White
        )
    }

}
