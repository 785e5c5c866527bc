/*
 * Shows a centered spinner above an "Ads Breaking" label as a stored composable lambda, so callers
 * can pass it straight into a content slot such as a Card's.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Loading body placed inside the rounded card of AdsBreakingLoaderCard. wrapContentSize lets
 * the card shrink to fit the spinner and label.
 */
internal val AdsBreakingLoaderBody: @Composable () -> Unit =
    @Composable {
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding on an empty Spacer gives it a 20dp square (10dp on each side), which opens a
            // vertical gap above the spinner.
            Spacer(modifier = Modifier.padding(10.dp))
            CircularProgressIndicator()
            Spacer(modifier = Modifier.padding(10.dp))
            // The text color is fixed black rather than taken from the theme, so it stays black
            // whatever the surface behind it.
            Text(
                text = "Ads Breaking",
                modifier = Modifier.padding(10.dp),
                color = Color.Black,
                textAlign = TextAlign.Center,
            )
        }
    }
