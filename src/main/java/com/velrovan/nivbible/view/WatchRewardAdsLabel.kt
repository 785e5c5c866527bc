/*
 * Provides the reward-ads label as one stored Compose lambda with a RowScope receiver, for use as
 * a row's content slot.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.R

internal object WatchRewardAdsLabel {
    val content: @Composable RowScope.() -> Unit =
        @Composable {

            // stringResource resolves the text during composition, so the label follows the
            // current locale and configuration.
            Text(
                text = stringResource(R.string.watch_reward_ads),
                color = Color.White,
                fontSize = utils.size18.sp
            )
        }
    }
