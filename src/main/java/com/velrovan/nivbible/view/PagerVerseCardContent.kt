/*
 * Builds the body of one verse card in a pager of search results: the verse text with the searched
 * word highlighted, its reference line, and a row of copy, read and share buttons. Each
 * Ref.ObjectRef input is read through element only when the returned lambda composes, so the card
 * uses the list, view model and font current at that moment. The same index chooses the verse and
 * is passed to each button's action factory.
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
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Returns the card body as a composable lambda instead of drawing it, so the caller must invoke
 * the result inside a composition, and index must be a valid position in newTest.element.
 */
@Composable
internal fun PagerVerseCardContent(
    fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    viewModel: Ref.ObjectRef<BibleViewModel>,
    newTest: Ref.ObjectRef<List<verse>>,
    index: Int,
    word: TextFieldValue,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    navController: NavHostController,
    context: Context
): @Composable() () -> Unit =
    {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The verse keeps its original case on screen; the uppercased copies below only locate
            // the match.
            val content = newTest.element.get(index).content
            // Case-insensitive position of the searched word inside the verse
            val startIndex =
                newTest.element.get(index).content.uppercase(Locale.ROOT)
                    .indexOf(word.text.uppercase(Locale.ROOT))
            // The end is exclusive, as addStyle expects: a match of a four-letter word at 10
            // styles 10 until 14, and empty search text gives 0 to 0, a zero-width span with no
            // visible highlight.
            val endIndex = startIndex + word.text.length

            val annotatedText = buildAnnotatedString {
                append(content)
                // Only the first occurrence is styled, because indexOf returns the earliest match.
                addStyle(
                    SpanStyle(
                        color = Color.Red,
                        background = Color.Yellow
                    ),
                    startIndex,
                    endIndex
                )
            }

            // The font family is read from the shared MutableState during composition, so changing
            // that state recomposes the card with the new font.
            Text(
                annotatedText,
                modifier = Modifier.padding(20.dp),
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                fontFamily = fonterFamily.element.value,
                textAlign = TextAlign.Justify
            )

            // The book name comes from the view model by book_num; chapter and verse numbers are
            // shown plus one, so chapter_num 2 and verse_num 15 give "3:16", with two spaces
            // before the numbers.
            val title = "- ${
                viewModel.element.getBookname(
                    newTest.element.get(
                        index
                    ).book_num
                )
            }  ${newTest.element.get(index).chapter_num.plus(1)}:${
                newTest.element.get(
                    index
                ).verse_num.plus(1)
            }"

            Text(
                title,
                modifier = Modifier
                    .padding(20.dp),
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.element.value,
                textAlign = TextAlign.End
            )

            // Each button has weight 1f, so the three split the row width equally.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // onClick is the lambda built by PagerCopyAction at composition; the label factory
                // is called with this, the button's RowScope, to emit its content.
                Button(
                    onClick = PagerCopyAction(
                        viewModel,
                        newTest,
                        index,
                        clipboardManager,
                        mainActivity
                    ),
                    Modifier
                        .weight(1f)
                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    content = { PagerCopyLabel(fonterFamily)(this) }
                )

                // The read action also receives the navigation controller and the load-issue flag
                // holder.
                Button(onClick = PagerReadAction(
                    loadIssueHandler,
                    mainActivity,
                    newTest,
                    index,
                    navController,
                    viewModel
                ), modifier = Modifier
                    .weight(1f)
                    .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    content = { PagerReadLabel(fonterFamily)(this) }
                )

                // The share action gets the plain Context rather than the activity.
                Button(
                    onClick = PagerShareAction(viewModel, newTest, index, context),
                    Modifier
                        .weight(1f)
                        .padding(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    content = { PagerShareLabel(fonterFamily)(this) }
                )

            }
        }
    }
