/*
 * The confirmation body of the note delete dialog. The caller owns the dialog's visibility flag
 * and the book, chapter and verse states; this composable only reads the states and clears the
 * flag. The "Yes" button passes the three current numbers to the note view model and then closes
 * the dialog.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.nivbible.viewModel.Note_viewModel

/** Body of the note delete confirmation: "No" closes it, "Yes" deletes the note of that verse. */
@Composable
fun deleteNoteCardContent(
    fonterFamily: MutableState<FontFamily>,
    noteAlertState: MutableState<Boolean>,
    statuebarColor: Int,
    noteViewModel: Note_viewModel,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>
) {
    // The question and the buttons are spread evenly over the dialog's height.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Text(
            text = "Are You Sure Want To Delete?",
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            fontFamily = fonterFamily.value
        )
        // Both buttons are spaced evenly across one row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "No" button only dismisses the dialog; no note is touched.
            OutlinedButton(onClick = DismissNoteAlertAction(noteAlertState)) {
                DeleteNoteNoLabel(fonterFamily)(this)
            }
            // The verse numbers are read when the button is clicked, not when the dialog is
            // composed. The button's background is statuebarColor, an ARGB Int wrapped in a Color,
            // so it matches the status bar.
            Button(
                onClick = {
                    noteViewModel.deleteNote(booknum.value, chapternum.value, versenum.value)
                    noteAlertState.value = false
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor))
            ) {
                // White text over the status-bar colour of the button.
                Text(
                    text = "Yes",
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = fonterFamily.value
                )
            }
        }
    }
}
