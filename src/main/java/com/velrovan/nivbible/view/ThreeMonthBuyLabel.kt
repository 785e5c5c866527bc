/*
 * Provides the buy label as one stored Compose lambda that draws R.string.buy at utils.size13 sp.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.R

internal object ThreeMonthBuyLabel {
    /**
     * It is held in a val, so every call site receives this same lambda instance.
     */
    val content: @Composable RowScope.() -> Unit =
        @Composable {

            Text(
                text = stringResource(R.string.buy),
                fontSize = utils.size13.sp
            )
        }
}
