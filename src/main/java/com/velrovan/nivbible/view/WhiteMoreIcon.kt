/*
 * Holds a no-receiver Compose lambda that draws the R.drawable.more painter as an Icon, tinted
 * white and sized to a square of utils.icon dp.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.R

/**
 * Its type is () -> Unit rather than RowScope, so it fits slots such as an IconButton's content;
 * the white tint replaces the drawable's own colors.
 */
internal object WhiteMoreIcon {
    /** White "more" icon. */
    val content: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.more),
                contentDescription = "",
                modifier = Modifier.size(utils.icon.dp),
                tint = Color.White
            )

        }

}
