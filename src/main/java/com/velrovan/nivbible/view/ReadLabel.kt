/*
 * Draws the fixed word "Read" in black at fontsizefortoppar size, using the font the shared state
 * holds, so a font change recomposes it.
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

class ReadLabel(private val fonterFamily:MutableState<FontFamily>) {

  /**
   * The RowScope receiver limits calls to Row-style content, such as a Button's content lambda.
   */
  @Composable
  operator fun RowScope.invoke(){
    Text(
      text = "Read",
      color = Color.Black,fontSize = fontsizefortoppar.sp, fontFamily = fonterFamily.value
    )
  }
}
