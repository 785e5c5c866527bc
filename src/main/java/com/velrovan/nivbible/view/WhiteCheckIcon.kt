/*
 * Draws the check drawable tinted solid white, so white replaces the drawable's own colors.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.nivbible.R

internal val WhiteCheckIcon: @Composable () -> Unit =
    @Composable {
        // Icon sizes the painter to the Material default icon size unless a modifier sets another
        // size.
        Icon(
            painter = painterResource(id = R.drawable.check),
            contentDescription = "",
            tint = Color.White,
        )
    }
