/*
 * Draws a bold, centered, white "Theme Color" heading as a stored composable lambda.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.fillMaxWidth

internal val ThemeColorTitle: @Composable () -> Unit =
    @Composable {
        // fillMaxWidth is needed for TextAlign.Center to have an effect, because a Text that only
        // wraps its content has no spare width to center within.
        Text(
            text = "Theme Color",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
