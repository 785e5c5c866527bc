/*
 * Renders one search result as a coloured card inside a lazy list. The card shows the verse text
 * with the first case-insensitive match of the search word highlighted, a book, chapter and verse
 * reference, and a row of copy, read and share buttons. Shared data arrives through Ref.ObjectRef
 * holders whose element is read during composition. The same index picks the verse from
 * allBooksContent and the card colour. Each button passes that index and the holders to an action
 * builder and calls the function it returns.
 */
package com.velrovan.nivbible.view

import android.content.Context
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
 * index must be a valid position in allBooksContent.element, because the text, the reference and
 * all three actions read that entry.
 */
@Composable
// item is used to display the search contents
internal fun LazyItemScope.PagerItem(
    index: Int, colosList: Ref.ObjectRef<List<Color>>,
    fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    viewModel: Ref.ObjectRef<BibleViewModel>,
    allBooksContent: Ref.ObjectRef<List<verse>>,
    word: TextFieldValue,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    navController: NavHostController,
    context: Context
) {
    val colors = colosList.element
    // Indices 0 to 5 pick their colour directly, and larger ones wrap by 5; for example, index 7
    // uses colour 2. The list therefore needs at least six entries, because index 5 reads colors[5].
    val mod = index.mod(5)

    // Indices up to 5 are used as they are, so only indices of 6 or more go through the wrap.
    val colorIndex = if (index > 5) {
        mod
    } else index
    Card(
        backgroundColor = colors.get(colorIndex),
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp), elevation = 10.dp
    ) {
        Column() {
            // The whole verse is appended first, and then one style range is laid over it, so only
            // the first occurrence of the word is highlighted.
            val spannableString = buildAnnotatedString {
                val content = allBooksContent.element.get(index).content
                // Both strings are upper-cased with Locale.ROOT, so the search ignores case
                // without depending on the device locale. For example, "In the beginning" with the
                // word "BEGIN" gives a start of 7.
                val boldstartIndex: Int =
                    content.uppercase(Locale.ROOT)
                        .indexOf(word.text.uppercase(Locale.ROOT))
                // The end is exclusive, so in the example above, 7 plus 5 gives 12 and covers
                // "begin".
                val boldEndIndex: Int =
                    boldstartIndex + word.text
                        .length
                append(content)
                addStyle(
                    SpanStyle(
                        color = Color.Red, background = Color.Yellow
                    ),
                    start = boldstartIndex,
                    end = boldEndIndex
                )
            }
            // Reading fonterFamily.element.value here subscribes this composition to the state, so
            // a font change recomposes the card.
            Text(
                modifier = Modifier.padding(20.dp), text = spannableString,
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                fontFamily = fonterFamily.element.value,
                textAlign = TextAlign.Justify
            )
            var book = viewModel.element.getBookname(allBooksContent.element.get(index).book_num)
            // Chapter and verse numbers are stored from zero and shown from one. For example,
            // chapter_num 0 and verse_num 15 give "- Name  1:16".
            val string = ("- " + book + "  " + (allBooksContent.element.get(index).chapter_num + 1)
                    + ":" + (allBooksContent.element.get(index).verse_num + 1))
            Text(
                modifier = Modifier.padding(20.dp), text = string, color = Color.Black,
                fontSize = utils.textcontent.sp, fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.element.value,
                textAlign = TextAlign.End
            )
            // Each button has weight 1f, so the three buttons share the row width equally.
            Row() {
                // The action is built when the button is clicked and then invoked at once through
                // the trailing (). It receives the clipboard manager and the activity to handle
                // the copy.
                Button(
                    onClick = {
                        PagerCopyAction(
                            viewModel,
                            allBooksContent,
                            index,
                            clipboardManager,
                            mainActivity
                        )()
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp)
                ) {
                    // The RowScope receiver of the button content is passed on to the builder's
                    // returned function, so the label can use row modifiers.
                    PagerCopyButtonText(fonterFamily)(this)
                }
                // Opening the verse in the reader also needs the navigation controller and the
                // load-issue flag holder.
                Button(
                    onClick = {
                        PagerReadAction(
                            loadIssueHandler,
                            mainActivity,
                            allBooksContent,
                            index,
                            navController,
                            viewModel
                        )()
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp)
                ) {
                    PagerReadButtonText(fonterFamily)(this)
                }
                // Sharing takes only the view model, the verse list, the index and the Context,
                // and it does not take the clipboard or the activity.
                Button(
                    onClick = {
                        PagerShareAction(
                            viewModel,
                            allBooksContent,
                            index,
                            context
                        )()
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    modifier = Modifier
                        .weight(1f)
                        .padding(10.dp)
                ) {
                    PagerShareButtonText(fonterFamily)(this)
                }
            }
        }
    }


}
