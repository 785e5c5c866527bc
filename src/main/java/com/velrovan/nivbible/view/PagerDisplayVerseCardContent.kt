/*
 * Lays out the body of one search-result card: the verse text with the search word highlighted, a
 * bold book chapter:verse reference, and a row of three equal-width buttons for copy, read and
 * share. The verse is looked up once from allNewContentByBook by index. The same references and
 * index are then handed to each button's action object, which is built and invoked only inside its
 * onClick. Font family and text size are shared by both texts on the card.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

internal class PagerDisplayVerseCardContent(
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val allNewContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val context: Context
) {

    @Composable
    operator fun invoke() {

        // Reading element here picks up whatever list the holder points to at composition time.
        // The index must lie within that list's bounds.
        val matchedVerse = allNewContentByBook.element[index]

        val contents = matchedVerse.content

        // Highlight the first case-insensitive match of the search word
        val startIndex: Int = contents.uppercase().indexOf(word.text.uppercase())
        // The span covers the match plus the search text's length. For contents "In the beginning"
        // and word "the", indexOf gives 3 and endIndex 6, so characters 3 to 5 are styled.
        val endIndex: Int = startIndex + word.text.length


        // The full verse is appended with its original casing, and only the span style is layered
        // on top. The uppercase copies above are used solely to find the position.
        val highlighted = buildAnnotatedString {
            append(contents)
            addStyle(
                style = SpanStyle(
                    color = Color.Red,
                    background = Color.Yellow
                ),
                start = startIndex,
                end = endIndex
            )
        }


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading fonterFamily.element.value inside composition makes the card recompose when
            // that MutableState changes to a new font.
            Text(
                text = highlighted,
                modifier = Modifier.padding(20.dp),
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                fontFamily = fonterFamily.element.value,
                textAlign = TextAlign.Justify
            )

            // Chapter and verse numbers are stored zero-based and shown one-based. For example,
            // chapter_num 0 and verse_num 15 display as 1:16 after the book name from the view
            // model.
            Text(
                text = "- ${
                    viewModel.element.getBookname(matchedVerse.book_num)
                }  ${matchedVerse.chapter_num + 1}:${matchedVerse.verse_num + 1}",
                modifier = Modifier
                    .padding(20.dp),
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.element.value,
                textAlign = TextAlign.End
            )

            // Each button has weight 1f, so the row splits its width into three equal parts.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The copy action receives the same index as the displayed text, so it works on
                // the verse shown on this card.
                Button(
                    onClick = {
                        PagerCopyAction(viewModel, allNewContentByBook, index, clipboardManager, mainActivity)()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White) //here is the reference to set the color to button.
                ) {
                    // Here "this" is the button's RowScope, passed so the label composes inside
                    // it.
                    PagerCopyButtonText(fonterFamily)(this)
                }

                // The navigation action gets the NavHostController and the same index, and it is
                // built only when the button is pressed.
                Button(
                    onClick = {
                        PagerDisplayNavAction(allNewContentByBook, index, mainActivity, navController, viewModel)()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White) //here is the reference to set the color to button.
                ) {
                    PagerReadButtonText(fonterFamily)(this)
                }


                // The share action takes the Context instead of the clipboard, again with this
                // card's index.
                Button(
                    onClick = {
                        PagerShareAction(viewModel, allNewContentByBook, index, context)()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White) //here is the reference to set the color to button.
                ) {

                    PagerShareButtonText(fonterFamily)(this)

                }
            }

        }

    }
}
