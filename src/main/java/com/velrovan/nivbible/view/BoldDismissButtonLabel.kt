/*
 * Holds a Compose lambda for a button's RowScope content slot that draws a white, bold "Dismiss"
 * text whose size comes from utils.fontsizefortoppar in sp.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As an object, its lambda is built once and the same instance is handed to every button that uses
 * it as content.
 */
internal object BoldDismissButtonLabel {
    /** Button content: white, bold "Dismiss" label. */
    val content: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Dismiss",
                color = Color.White,
                fontSize = utils.fontsizefortoppar.sp,
                fontWeight = FontWeight.Bold
            )

        }

}
