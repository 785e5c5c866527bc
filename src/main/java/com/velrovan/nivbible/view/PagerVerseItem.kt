/*
 * Draws one search-result card per verse in a lazy list, with the searched word highlighted. The
 * class keeps the shared inputs as fields, and its invoke builds a card for a row index. The card
 * picks a background color from colorsList, marks the first case-insensitive match of the search
 * word, and shows the verse reference. It then adds copy, read and share buttons, whose click
 * handlers are objects built from the same verse list and index. The top-level function of the
 * same name returns an item lambda instead; it takes most inputs wrapped in Ref.ObjectRef holders
 * and hands the card body to PagerVerseCardContent.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.text.indexOf

/**
 * Holds everything a card needs, so that invoke only takes the list scope and the row index;
 * allContentByBook must cover every index the list will request.
 */
class PagerVerseItem(
    private val colorsList: List<Color>,
    private val fonterFamily: MutableState<FontFamily>,
    private val viewModel: BibleViewModel,
    private val allContentByBook: List<verse>,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val loadIssueHandler: MutableState<Boolean>,
    private val navController: NavHostController,
    private val context: Context
) {
    /**
     * Builds one card showing the verse text with the searched word highlighted, its reference,
     * and copy, read and share buttons.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexes 0 to 5 use their own color and larger ones wrap by 5, so colorsList needs at
        // least six entries; for example index 5 uses colorsList[5], index 7 uses colorsList[2]
        // and index 10 uses colorsList[0].
        val colorIndex = if (index > 5) index % 5 else index
        // The full-width card with 10dp padding and elevation 10dp is the only child of the item,
        // so each list row is one card.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            backgroundColor = colorsList[colorIndex],
            elevation = 10.dp
        ) {
            // Stacks the verse text, the reference line and the button row from the top-left; the
            // reference adds 1 to the stored chapter and verse numbers, so chapter_num 2 and
            // verse_num 15 display as 3:16.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                ) {

                // The text comes from the verse at the same index that selects the color and is
                // passed to the three button handlers, so all four refer to one verse.
                val contentText = allContentByBook[index].content

                // Both the verse and the search text are upper-cased with Locale.ROOT, so the
                // match ignores case the same way on every device locale; searching "love" finds
                // "Love".
                val upperCase = contentText.uppercase(Locale.ROOT)
                //Get word indexes
                val wordStartIndex = upperCase.indexOf(word.text.uppercase(Locale.ROOT))
                // The end offset is the start plus the length of the search text; "love" found at
                // offset 4 gives the range 4 to 8, and only this first occurrence is marked.
                val wordEndIndex = wordStartIndex + word.text.length

                // Apply red color to word in the text
                val newText =
                    AnnotatedString.Builder(contentText)
                        .apply {
                            // The span is applied to the original-case text, so the verse keeps
                            // its own capitals while the matched range gets red letters on a
                            // yellow background.
                            this.addStyle(
                                style = SpanStyle(
                                    color = Color.Red,
                                    background = Color.Yellow
                                ),
                                start = wordStartIndex,
                                end = wordEndIndex
                            )
                        }
                        .toAnnotatedString()

                //Verse content
                Text(
                    text = newText,
                    modifier = Modifier.padding(20.dp),
                    color = Color.Black,
                    fontSize = utils.textcontent.sp,
                    fontFamily = fonterFamily.value,
                    textAlign = TextAlign.Justify,

                    )
                //Verse book num, chapt num, verse num
                Text(
                    text = "- " + viewModel.getBookname(allContentByBook[index].book_num) + "  " + (allContentByBook[index].chapter_num + 1).toString() + ":" + (allContentByBook[index].verse_num + 1).toString(),
                    modifier = Modifier.padding(20.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fonterFamily.value,
                    textAlign = TextAlign.End,
                )
                // Each of the three buttons has weight 1f, so they share the row width equally.
                // Each one receives a new handler object holding the current index and a label
                // composed with the shared font family.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                )
                {
                    //copy button
                    Button(
                        onClick = PagerVerseCopyClick(
                            viewModel,
                            allContentByBook,
                            index,
                            clipboardManager,
                            mainActivity
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .padding(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        content = { CopyLabel(fonterFamily).run { invoke() } }
                    )
                    //read button
                    Button(
                        onClick = OpenVerseAction(
                            loadIssueHandler,
                            mainActivity,
                            allContentByBook,
                            index,
                            navController,
                            viewModel
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .padding(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        content = { ReadLabel(fonterFamily).run { invoke() } }
                    )

                    //share button
                    Button(
                        onClick = PagerVerseShareClick(
                            viewModel,
                            allContentByBook,
                            index,
                            context
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .padding(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        content = { PagerVerseShareLabel(fonterFamily).run { invoke() } }
                    )


                }
            }


        }
    }
}

/**
 * Returns a LazyItemScope.(Int) -> Unit lambda for use as list item content. The Ref.ObjectRef
 * holders are read through element each time the lambda composes, so a value assigned to a holder
 * later shows on the next composition. Background colors follow the same wrap-by-5 rule as the
 * class, and PagerVerseCardContent receives the holders and index to build the card body.
 */
internal fun PagerVerseItem(
    colosList: Ref.ObjectRef<List<Color>>,
    fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    viewModel: Ref.ObjectRef<BibleViewModel>,
    newTest: Ref.ObjectRef<List<verse>>,
    word: TextFieldValue,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    navController: NavHostController,
    context: Context
): @Composable() LazyItemScope.(Int) -> Unit =
    { index ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            backgroundColor = colosList.element[if (index > 5) index % 5 else index],
            elevation = 10.dp,
            content = PagerVerseCardContent(
                fonterFamily,
                viewModel,
                newTest,
                index,
                word,
                clipboardManager,
                mainActivity,
                loadIssueHandler,
                navController,
                context
            )
        )
    }
