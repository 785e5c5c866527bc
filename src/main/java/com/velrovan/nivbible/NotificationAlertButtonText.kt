/*
 * Renders the given label as white Compose text; the RowScope argument lets it be called from
 * inside a button's row content.
 */
package com.velrovan.nivbible

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class NotificationAlertButtonText(private val textButton: String) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(textButton, color = Color.White)
    }
}
