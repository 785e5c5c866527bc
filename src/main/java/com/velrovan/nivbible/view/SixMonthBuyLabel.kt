package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.R

/**
 * Its content reads utils.size13 at each composition, so a changed size shows without rebuilding
 * the lambda.
 */
internal object SixMonthBuyLabel {
    /**
     * Same label and size as `ThreeMonthBuyLabel.content`; changing one does not
     * change the other.
     */
    val content: @Composable RowScope.() -> Unit =
        @Composable {

            Text(
                text = stringResource(R.string.buy),
                fontSize = utils.size13.sp
            )
        }
    }
