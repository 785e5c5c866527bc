/*
 * Shows the black label "copy" in a Row, using the font held in the shared mutable state and the
 * size from utils.fontsizefortoppar.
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

class PagerCopyLabel(
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Reading value here ties this label's recomposition to changes in that state.
        val fontFamily = fontFamily.element.value
        Text("copy", color= Color.Black, fontSize = utils.fontsizefortoppar.sp,  fontFamily = fontFamily)
    }
}
