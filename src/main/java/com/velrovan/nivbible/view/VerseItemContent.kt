/*
 * Draws one verse from a list, picked by position, as a Compose row whose look follows shared
 * MutableState values for dark mode, font size, font family, letter spacing and line height, so a
 * change to any of them restyles the row on the next recomposition. Three view models are queried
 * with the verse's book, chapter and verse numbers: one decides the bookmark colour, one the text
 * colour, one whether a note pin is shown. Tapping the text passes the popup, position and
 * selection states to PopUpToggleAction, and tapping the pin passes position and note states to
 * VerseNoteAction. The index must lie within the verse list, or the first lookup throws.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

/** One verse row: verse text with bookmark and highlight colours, plus a note pin when a note exists. */
internal class VerseItemContent(
    private val darkmode: MutableState<Boolean>,
    private var bookmarkViewModel: Bookmark_viewModel,
    private var verses: List<verse>,
    private val index: Int,
    private var noteViewModel: Note_viewModel,
    private val sliderPosition: MutableState<Float>,
    private val verseColorChanger: verseColorSaver_viewModel,
    private val fontFamily: MutableState<FontFamily>,
    private val fontSpacing: MutableState<Float>,
    private val lineHeight: MutableState<Float>,
    private val popUpState: MutableTransitionState<Boolean>,
    private val bookNum: MutableState<Int>,
    private val chapterNum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val tickSetter: MutableState<String>,
    private var copyVerse: verseColorSaver_viewModel,
    private var textClickChecker: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private var verseViewModel: verse_viewModel,
    private val makeNote: MutableState<Boolean>
) {
    /**
     * Being an operator invoke, an instance is called like a composable function, as
     * `VerseItemContent(...)()`, and so must run inside a composition; every read of a .value
     * below subscribes this row to that state.
     */
    @Composable
    operator fun invoke() {
        // The outer background takes one of two hex shades by dark mode; the same pair is repeated
        // for the bookmark fallback and the text background, so a theme change means editing all
        // three.
        Column(
                    modifier = Modifier
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    if (darkmode.value) {
                                        "#454545"
                                    } else {
                                        "#f6f6f6"
                                    }
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // Modifiers apply outside-in, so the 5dp top and bottom padding sits outside
                    // the red or grey background. Because the Text paints its own theme background
                    // across its full width, the bookmark colour shows only in the 7dp strip left
                    // by the inner column's start padding.
                    Box(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(0.dp, 5.dp, 0.dp, 5.dp)
                            .fillMaxWidth()
                            .background(
                                if (bookmarkViewModel!!.BookmarkChecker(
                                        verses!![index].book_num,
                                        verses!![index].chapter_num,
                                        verses!![index].verse_num
                                    )
                                ) {
                                    // A bookmarked verse gets a red bar 7dp wide at the left edge
                                    // of the row, not a red fill behind the text.
                                    Color.Red
                                } else {
                                    // When BookmarkChecker is false this matches the Text
                                    // background, so no bar is visible.
                                    Color(
                                        android.graphics.Color.parseColor(
                                            if (darkmode.value) {
                                                "#454545"
                                            } else {
                                                "#f6f6f6"
                                            }
                                        )
                                    )
                                }
                            ),

                        contentAlignment = Alignment.TopStart

                    ) {
                        // The 7dp start padding here is what leaves room for the bookmark bar;
                        // setting it to zero would hide bookmarks entirely.
                        Column(
                            modifier=Modifier.wrapContentHeight()
                                .padding(7.dp, 0.dp, 0.dp, 0.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ){
                        // The number shown comes from list position, not verse_num: index 4
                        // renders as "5." with the content following straight after the dot. Size,
                        // spacing and line height are truncated with toInt, so a slider at 17.8
                        // gives 17sp and a spacing of 0.6 gives 0sp. The click has no indication
                        // and uses the shared utils.interactionSource; each recomposition builds a
                        // fresh PopUpToggleAction with new holders wrapping the current verse
                        // list, copy view model and click counter state.
                        Text(
                            text = "${index+1}." + verses!![index].content,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    Color(
                                        android.graphics.Color.parseColor(
                                            if (darkmode.value) {
                                                "#454545"
                                            } else {
                                                "#f6f6f6"
                                            }
                                        )
                                    )
                                )
                                .padding(6.dp, 10.dp, 10.dp, 10.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = PopUpToggleAction(
                                        popUpState, bookNum, Ref.ObjectRef<List<verse>>().apply { element = verses }, index, chapterNum,
                                        verseIndex, tickSetter, Ref.ObjectRef<verseColorSaver_viewModel>().apply { element = copyVerse },
                                        Ref.ObjectRef<MutableState<Int>>().apply { element = textClickChecker }, verseContent
                                    )
                                ),
                            color = Color(
                                android.graphics.Color.parseColor(
                                    if (verseColorChanger!!.check(
                                            verses!![index].book_num,
                                            verses!![index].chapter_num,
                                            verses!![index].verse_num
                                        ) == true
                                    ) {
                                        // getColor's string goes straight into parseColor, which
                                        // accepts forms such as "#RRGGBB" and throws
                                        // IllegalArgumentException for anything it cannot read.
                                        verseColorChanger.getColor(
                                            verses!![index].book_num,
                                            verses!![index].chapter_num,
                                            verses!![index].verse_num
                                        )
                                    } else {
                                        // Reached when check gives false or null, since the
                                        // comparison is against true; light mode then uses black
                                        // text and dark mode white.
                                        if (darkmode.value == false) {
                                            "#000000"
                                        } else {
                                            "#FFFFFF"
                                        }
                                    }
                                )
                            ),
                            fontSize = sliderPosition.value.toInt().sp,
                            fontFamily = fontFamily.value,
                            letterSpacing = fontSpacing.value.toInt().sp,
                            textAlign = TextAlign.Justify,
                            lineHeight = lineHeight.value.toInt().sp
                        )
                    }
                        // The pin sits inside the Box beside the inner column, so with TopEnd
                        // alignment it overlays the top-right corner of the text rather than
                        // taking its own space.
                        if(noteViewModel!!.NoteChecker(verses!![index].book_num, verses!![index].chapter_num, verses!![index].verse_num)){
                            // The image is 15dp with an empty contentDescription and no tap
                            // indication; its handler gets holders for the verse list and
                            // verse_viewModel, plus the position states and the makeNote flag.
                            Image(
                                painter = painterResource(R.drawable.pin),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(15.dp)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        onClick = VerseNoteAction(
                                            bookNum,
                                            Ref.ObjectRef<List<verse>>().apply { element = verses },
                                            index,
                                            chapterNum,
                                            verseIndex,
                                            verseContent,
                                            Ref.ObjectRef<verse_viewModel>().apply { element = verseViewModel },
                                            makeNote
                                        )
                                    )
                                    .align(Alignment.TopEnd)
                            )
                        }
                    }
            }}
}
