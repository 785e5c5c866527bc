/*
 * Renders the body of a confirmation prompt that asks whether to delete a verse highlight, with a
 * "No" and a "Yes" button. Both buttons close the prompt by setting highliterAlertState to false.
 * Only "Yes" first calls vercolorChanger.deleteColor with the book, chapter and verse held in the
 * shared states. Those values are read when the button is clicked, so the verse selected at that
 * moment is the one deleted.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

class DeleteHighlighterContent(
    private val fonterFamily: MutableState<FontFamily>,
    private val highliterAlertState: MutableState<Boolean>,
    private val statuebarColor: Int,
    private val vercolorChanger: verseColorSaver_viewModel,
    private val booknum: MutableState<Int>,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // SpaceEvenly over the full available size puts equal gaps above, between and below the
        // question and the button row.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // Each Text reads fonterFamily.value, so changing that shared state recomposes the
            // prompt in the new font.
            Text(
                text = "Are You Sure Want To Delete?",
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.value
            )

            // Buttons Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // remember keyed on the state object keeps the same click lambda across
                // recompositions until a different MutableState is passed in.
                OutlinedButton(
                    onClick = remember(highliterAlertState) { { highliterAlertState.value = false } },
                    modifier = Modifier
                ) {
                    Text(
                        text = "No",
                        color = Color.Gray,
                        fontFamily = fonterFamily.value
                    )
                }

                // The delete call runs before the flag is cleared, and both happen in the same
                // click. statuebarColor is taken as a packed ARGB Int by Color(Int).
                Button(
                    onClick = {
                        vercolorChanger.deleteColor(booknum.value, chapternum.value, versenum.value)
                        highliterAlertState.value = false
                    },
                    modifier = Modifier,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor))
                ) {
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
}
