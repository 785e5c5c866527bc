/*
 * Renders one search-result card inside a lazy list: it takes the verse at position i, shows its
 * text with the first match of the search word highlighted, adds a one-based book chapter:verse
 * reference, and offers three buttons. Colour and verse are both chosen from the same index i, so
 * the caller must pass an i that is valid for allOldContentByBook and a colour list long enough
 * for the wrapped index. Each button builds its action from the view model, the verse list and i,
 * then runs it at once on click, so no click state is kept in the card.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.SpanStyle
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

@Composable
internal fun LazyItemScope.PagerItemCard(
    colorsList: List<Color>,
    fonterFamily: MutableState<FontFamily>,
    viewModel: BibleViewModel,
    allOldContentByBook: List<verse>,
    word: TextFieldValue,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    loadIssueHandler: MutableState<Boolean>,
    navController: NavHostController,
    context: Context,


    i: Int
) {
    // Cycle through the card background colours
    var colorIndex = i
    // Only indexes above 5 wrap, so 0 to 5 are used as they are and colorsList needs at least six
    // entries; for example i = 5 stays 5 and i = 7 becomes 2.
    if (i > 5) colorIndex = i % 5

    // The card fills the row width, with 10.dp outer padding and elevation.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        backgroundColor = colorsList[colorIndex],
        elevation = 10.dp
    ) {
        // The raw index i, not the wrapped colorIndex, selects the verse, so i must be a valid position in
        // allOldContentByBook.
        val oldContentNew = allOldContentByBook[i]
        // The book name is looked up through the view model from book_num.
        val oldbookname: String
        var chapternumber: Int
        var versenumber: Int
        oldbookname = viewModel.getBookname(oldContentNew.book_num)
        // Chapter and verse numbers are stored from zero and shown from one, so a stored
        // chapter_num of 0 is displayed as 1.
        chapternumber = oldContentNew.chapter_num + 1
        versenumber = oldContentNew.verse_num + 1

        val oContent = oldContentNew.content
        val text = buildAnnotatedString {
            append(oContent)

            // Both sides are uppercased so the match ignores case, and only the first occurrence
            // is styled.
            val upperWord = word.text.uppercase()
            // For example, content "In the beginning" and word "begin" give start 7 and end 12,
            // which covers "beginning" up to its sixth letter.
            val start = oContent.uppercase().indexOf(upperWord)
            val end = start + word.text.length

            // The span is laid over the text that was already appended, so its offsets refer to
            // oContent.
            addStyle(
                SpanStyle(
                    color = Color.Red,
                    background = Color.Yellow
                ), start, end
            )
        }

        Column(
            verticalArrangement = Arrangement.Top, // Align items to the top
            horizontalAlignment = Alignment.Start // Align items to the start (left)
        ) {
            // The verse text and the reference both take their size from utils.textcontent and
            // their font from fonterFamily, so changing either setting restyles both lines.
            Text(
                text = text,
                modifier = Modifier.padding(20.dp),
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                textAlign = TextAlign.Justify,
                fontFamily = fonterFamily.value
            )

            // The reference is right-aligned and bold, with two spaces between the book name and
            // chapter:verse.
            Text(
                text = "- $oldbookname  $chapternumber:$versenumber",
                modifier = Modifier.padding(20.dp),
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                fontFamily = fonterFamily.value
            )
            // Row with three buttons
            Row(
                horizontalArrangement = Arrangement.Start, // Align buttons to the start (left)
                verticalAlignment = Alignment.Top
            ) {
                // All three buttons use weight 1f, so the row splits its width evenly between
                // them.
                Button(
                    modifier = Modifier
                        .weight(1f) // Equal width for buttons
                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(Color.White),
                    onClick = {


                        CopyVerseClick(
                            viewModel,
                            allOldContentByBook,
                            i,
                            clipboardManager,
                            mainActivity
                        )()

                    }
                ) {

                  // The label is created with the current font family and invoked inside the
                  // button's content scope.
                  CopyLabel(fonterFamily).run { invoke() }
                }

                // The read action also receives loadIssueHandler and navController, unlike the
                // copy and share actions.
                Button(
                    modifier = Modifier
                        .weight(1f)

                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(Color.White),

                    onClick = {
                        OpenVerseAction(
                            loadIssueHandler, mainActivity,
                            allOldContentByBook, i, navController, viewModel
                        )()
                    }
                ) {
                    ReadLabel(fonterFamily).run { invoke() }
                }
                // Sharing takes the Android context, not the activity or clipboard.
                Button(
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(Color.White),
                    onClick = {
                        shareVerseClick(viewModel, allOldContentByBook, i, context)()
                    }
                ) {
                    // Like the other labels, this one is invoked inside the button's content scope
                    // with the current font family.
                    PagerVerseShareLabel(fonterFamily).run { invoke() }

                }
            }


        }

    }

}
