/*
 * Theme picker dialog. A title box is drawn in the current theme colour, and themeColors is shown
 * as a 5-column grid of colour circles. Tapping a circle stores its hex under utils.theme, reads
 * it back into the theme state, sets the status-bar colour resource and closes the dialog.
 * themeColors pairs each hex with a colour resource, used as the status-bar colour unless dark
 * mode is on.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R

/** The theme colours and their status-bar colours, as SettingButtonSheetAction maps them. */
val themeColors = listOf(
    "#2462aa" to R.color.theme, "#00944d" to R.color.theme1, "#e9d147" to R.color.theme2, "#ef9052" to R.color.theme3,
    "#d14ae0" to R.color.theme4, "#8d622b" to R.color.theme5, "#f93f3d" to R.color.theme6, "#ee1a62" to R.color.theme7,
    "#9f2bac" to R.color.theme8, "#3e54af" to R.color.theme9, "#0898ec" to R.color.theme10, "#00abef" to R.color.theme11,
    "#00bdd2" to R.color.theme12, "#009689" to R.color.theme13, "#41af5d" to R.color.theme14, "#87c15d" to R.color.theme15,
    "#ccdb5a" to R.color.theme16, "#5e7d8a" to R.color.theme17, "#7a5549" to R.color.theme18, "#ff9534" to R.color.theme19,
    "#2b47ac" to R.color.reset, "#693fb1" to R.color.purp
)

/** The Themes item's dialog: a choice is stored under utils.theme and colours the status bar (black in dark mode). */
@Composable
fun themeColorDialog(
    themeopen: MutableState<Boolean>, theme: MutableState<String>, theme_statusbar: MutableState<Int>,
    darkmode: MutableState<Boolean>, mainActivity: MainActivity
) {
    // Dismissing only sets themeopen to false, and the dialog does not check that flag itself, so
    // the caller must compose it only while themeopen is true.
    Dialog(onDismissRequest = { themeopen.value = false }) {
        Card {
            Column {
                // The fallback hex keeps parseColor, which throws on text that is not a colour,
                // from getting an empty theme.
                Box(Modifier.background(Color(android.graphics.Color.parseColor(theme.value.ifEmpty { "#3e54af" }))).padding(10.dp)) {
                    ThemeColorTitle()
                }
                // 22 colours in 5 columns fill four full rows and a fifth row with 2 circles.
                LazyVerticalGrid(GridCells.Fixed(5), Modifier.padding(10.dp)) {
                    items(themeColors.size) { i ->
                        val (hex, statusbar) = themeColors[i]
                        Box(
                            Modifier.padding(6.dp).size(40.dp).clip(CircleShape)
                                .background(Color(android.graphics.Color.parseColor(hex)))
                                .semantics { contentDescription = hex }
                                .clickable {
                                    utils.sharedHelper.putString(mainActivity, utils.theme, hex)
                                    // Read back from preferences so the state equals what was
                                    // stored; the value is non-null because it was just written.
                                    theme.value = utils.sharedHelper.getString(mainActivity, utils.theme)!!
                                    // In dark mode the status bar gets R.color.black whatever
                                    // colour was picked.
                                    theme_statusbar.value = if (darkmode.value) R.color.black else statusbar
                                    themeopen.value = false
                                }
                        )
                    }
                }
            }
        }
    }
}
