/*
 * Draws one verse from a search result as a card in a lazy list, one card per row position. The
 * position is used twice: it picks a background colour from cardColors and indexes into verses for
 * the text and the reference. The verse text is shown with the first case-insensitive match of the
 * searched word highlighted, followed by a bold reference line and a row of three buttons. Shared
 * state comes in as Ref.ObjectRef holders, and their element is read during each composition, so
 * the card shows whatever each holder contains at that moment.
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
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * One instance can be invoked for many rows, because only the position passed to invoke changes
 * between cards. The remaining inputs are fixed when the instance is built.
 */
class VerseCardItem(
    private val cardColors: Ref.ObjectRef<List<Color>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val verses: Ref.ObjectRef<List<verse>>,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavHostController,
    private val context: Context
) {
    /**
     * Called once per lazy-list row. The position must be a valid index into verses.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, position: Int) {
        // index is changed for the colour lookup, so verseIndex keeps the unchanged position that
        // is used for verses and for the button actions.
        var index = position
        val verseIndex = position
        // Positions 0 to 5 keep their own colour and later ones wrap, so 6 gives 1, 10 gives 0 and
        // 11 gives 1. cardColors therefore needs at least six entries.
        if (index > 5) {
            index %=  5
        }

        var colorIndex = index

        // The background comes from the wrapped colourIndex, so cards further down the list reuse
        // colours from the start of cardColors.
        Card(modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp), backgroundColor = cardColors.element[colorIndex], elevation = 10.dp) {

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {


                // Highlight the first occurrence of the searched word, ignoring case
                val matchStart = verses.element[verseIndex].content
                    .uppercase(Locale.ROOT)
                    .indexOf(word.text.uppercase(Locale.ROOT))
                // The text itself is appended unchanged, and only the span that was found is
                // styled. For example, with the content "In the beginning God" and the word "god",
                // both are compared as upper case, the match starts at 17, and characters 17 to 20
                // are drawn red on yellow.
                val annotatedString = buildAnnotatedString {
                    append("${verses.element[verseIndex].content}")
                    addStyle(
                        style = SpanStyle(
                            color = Color.Red,
                            background = Color.Yellow
                        ), start = matchStart, end = matchStart + word.text.length
                    )
                }
                // Text size comes from utils.textcontent and font from the shared fonterFamily
                // holder, so changing either one restyles every card the next time it composes.
                Text(text = annotatedString, modifier = Modifier.padding(20.dp), color = Color.Black, fontSize = utils.textcontent.sp, fontFamily = fonterFamily.element.value, textAlign = TextAlign.Justify)


                // Chapter and verse numbers are stored counting from zero and shown counting from
                // one. Stored values 0 and 2 therefore display as the book name, two spaces, then
                // 1:3.
                val bookname =
                    viewModel.element.getBookname(book_num = verses.element[verseIndex].book_num) + "  " + (verses.element[verseIndex].chapter_num + 1) + ":" + (verses.element[verseIndex].verse_num + 1)

                Text(
                    text = "- $bookname",
                    modifier = Modifier.padding(20.dp), color = Color.Black, fontSize = utils.textcontent.sp,
                    fontWeight = FontWeight.Bold, fontFamily = fonterFamily.element.value, textAlign = TextAlign.End
                )




                // Each of the three buttons has weight 1f, so they split the row width equally.
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    // The click handler objects are built during composition and capture
                    // verseIndex, so each button acts on the verse shown in this card.
                    Button(
                        onClick = PagerCopyAction(
                            viewModel,
                            verses,
                            verseIndex,
                            clipboardManager,
                            mainActivity
                        ), modifier = Modifier
                            .weight(1f)
                            .padding(10.dp), colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                    ) {
                        // this is the RowScope of the Button's content, which is passed on to the
                        // label composable.
                        PagerCopyButtonText(fonterFamily)(this)
                    }

                    // Unlike the other two actions, this one also receives loadIssueHandler and
                    // navController.
                    Button(onClick = PagerReadAction(
                            loadIssueHandler,
                            mainActivity,
                            verses,
                            verseIndex,
                            navController,
                            viewModel
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .padding(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                    ) {

                        PagerReadButtonText(fonterFamily)(this)
                    }

                    // This action gets the Android Context rather than the clipboard or the
                    // activity.
                    Button(onClick = PagerShareAction(viewModel, verses, verseIndex, context),
                        modifier = Modifier
                            .weight(1f)
                            .padding(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                    ) {
                        PagerShareButtonText(fonterFamily)(this)
                    }

                }
            }

        }

    }
}
