/*
 * Shows the body of a dialog that asks the user to confirm deleting a bookmark, with a prompt and
 * two buttons. "No" only closes the dialog by setting the shared bookmarkAlertState to false.
 * "Yes" calls deleteBookmark on the view model with the current book, chapter and verse values,
 * then closes the dialog the same way. All text uses the font held in the shared fonterFamily
 * state, so changing that state restyles the dialog.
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

import com.velrovan.nivbible.viewModel.Bookmark_viewModel

/**
 * The caller owns these MutableState holders, so booknum, chapternum and versenum must already
 * name the target verse before this content is shown.
 */
internal class DeleteBookmarkContent(
    private val fonterFamily: MutableState<FontFamily>,
    private val bookmarkAlertState: MutableState<Boolean>,
    private val statuebarColor: Int,
    private val bookmarkObj: Bookmark_viewModel,
    private val booknum: MutableState<Int>,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>
) {
    /**
     * Declaring invoke as an operator lets a caller render an instance by calling it like a
     * composable function, for example content().
     */
    @Composable
    operator fun invoke() {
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
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This button deletes nothing; it only lowers the alert flag, which the caller
                // uses to hide the dialog.
                OutlinedButton(
                    onClick = { bookmarkAlertState.value = false },
                    modifier = Modifier,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                ) {
                    Text(
                        text = "No",
                        color = Color.Gray,
                        fontFamily = fonterFamily.value
                    )
                }
                Button(
                    onClick = {
                        bookmarkObj.deleteBookmark(booknum.value, chapternum.value, versenum.value)
                        bookmarkAlertState.value = false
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
