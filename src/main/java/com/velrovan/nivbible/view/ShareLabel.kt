/*
 * Two Compose labels draw the text "Share", sized from utils.fontsizefortoppar in sp, with the
 * font family read from a state on each recomposition; the first takes the RowScope as an
 * argument, and the second is a RowScope extension.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.view.utils.Companion.fontsizefortoppar

class ShareLabel(private val fontFamily: MutableState<FontFamily>) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text(
            "Share",
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily =  fontFamily.value
        )
    }

}

class PagerVerseShareLabel(private val fonterFamily:MutableState<FontFamily>) {

  @Composable
  operator fun RowScope.invoke(){
    // Unlike ShareLabel, this label fixes the text color to black.
    Text(
      text = "Share",
      color = Color.Black,fontSize = fontsizefortoppar.sp, fontFamily = fonterFamily.value
    )
  }
}
