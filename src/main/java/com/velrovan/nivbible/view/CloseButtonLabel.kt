/*
 * Supplies the "Close" label as a RowScope content lambda, the shape that a Material Button's
 * content slot expects.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val CloseButtonLabel: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = "Close",
            color = Color.Black,
        )
    }
