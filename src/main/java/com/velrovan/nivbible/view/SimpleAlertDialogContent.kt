/*
 * Lays out the body of an info dialog asking the user to grant storage permission, with an "Allow"
 * action. Content emits its texts, spacers and column directly into whatever layout calls it. The
 * caller owns openDialog, and writing false to it is how the dialog closes. The action then opens
 * this app's system settings page through the activity.
 */
package com.velrovan.nivbible.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.MainActivity

internal class SimpleAlertDialogContent(
    private val interactionSource: MutableInteractionSource,
    private val openDialog: MutableState<Boolean>,
    private val mainActivity: MainActivity,
) {
    @Composable
    fun Content() {
        Text(
            text = "Info",
            modifier = Modifier.padding(start = 20.dp, top = 10.dp),
            fontWeight = FontWeight.Black,
        )

        // A Spacer with padding only has zero content size, so padding(10.dp) on every side makes
        // it 20dp tall and wide.
        Spacer(Modifier.padding(10.dp))

        Text(
            text = "Please grant the Storage permission to proceed....",
            modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 10.dp),
        )
        // Likewise, 20dp of padding on each side yields a 40dp gap.
        Spacer(Modifier.padding(20.dp))

        // With a single child, Alignment.End pushes "Allow" to the end edge. Arrangement.Bottom
        // only matters if the column is taller than its content.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End,
        ) {
            // On click, the handler closes the dialog first and then starts the app-details
            // settings screen. Its URI has the scheme "package" and the activity's own package
            // name. A null indication shows no ripple, and the interaction source comes from the
            // caller.
            Text(
                text = "Allow",
                modifier = Modifier
                    .padding(end = 15.dp, bottom = 10.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            openDialog.value = false

                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", mainActivity.packageName, null)
                            intent.data = uri
                            mainActivity.startActivity(intent)
                        },
                    ),
                color = Color.Green,
                textAlign = TextAlign.End,
            )
        }
    }
}
