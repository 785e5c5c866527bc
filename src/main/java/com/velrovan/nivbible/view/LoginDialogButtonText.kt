/*
 * Draws the label text passed in as logout.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.LoginDialogButtonText(logout: String, darkmode: Boolean){
    // The colour is fixed, so the label stays white.
    Text(
        text = logout,
        color = Color.White,
    )
}
