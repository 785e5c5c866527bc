package com.velrovan.nivbible.view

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.nivbible.R
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

// One verse row: red background when bookmarked, a pin icon when a note exists.
internal class VerseRowContent constructor(
    private val darkMode: androidx.compose.runtime.MutableState<Boolean>,
    private var bookmarkObj: Bookmark_viewModel,
    private var verses: List<verse>,
    private val index: Int,
    private var noter: Note_viewModel,
    private var textBlinker: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.Color>,
    private val sliderPosition: androidx.compose.runtime.MutableState<Float>,
    private val fonterFamily: androidx.compose.runtime.MutableState<androidx.compose.ui.text.font.FontFamily>,
    private val popUpState: androidx.compose.animation.core.MutableTransitionState<Boolean>,
    private val fontSpacing: androidx.compose.runtime.MutableState<Float>,
    private val lineHeight: androidx.compose.runtime.MutableState<Float>,
    private var textClickChecker: androidx.compose.runtime.MutableState<Int>,
    private val bookNum: androidx.compose.runtime.MutableState<Int>,
    private val chapterNum:androidx.compose.runtime.MutableState<Int>,
    private val verseIndex:androidx.compose.runtime.MutableState<Int>,
    private val tickSetter:androidx.compose.runtime.MutableState<String>,
    private var copyVerse: verseColorSaver_viewModel,
    private val verseContent: androidx.compose.runtime.MutableState<String>,
    private val makeNote:androidx.compose.runtime.MutableState<Boolean>
    ) {

    /**
     * Reads verses[index] several times, so index must lie within the verses list, or composition
     * throws.
     */
    @Composable
    operator fun invoke() {

        // The outer background repeats the theme grey of #454545 in dark mode and #f6f6f6
        // otherwise, so the gaps around each row match the text background.
        Column(
            modifier = Modifier
                .background(color = Color(if (darkMode.value) android.graphics.Color.parseColor("#454545") else android.graphics.Color.parseColor("#f6f6f6"))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The red fill shows only through the 5dp top and bottom padding, because the inner
            // Text paints the normal theme colour over the rest; a bookmarked verse therefore
            // reads as a red band above and below the text.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 5.dp, bottom = 5.dp)
                    .fillMaxWidth()
                    .background(
                        if (bookmarkObj.BookmarkChecker(
                                verses[index].book_num,
                                verses[index].chapter_num,
                                verses[index].verse_num
                            )
                        )
                            Color.Red
                        else
                            Color(if (darkMode.value) android.graphics.Color.parseColor("#454545") else android.graphics.Color.parseColor("#f6f6f6")),
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.wrapContentHeight()
                        .padding(start = 7.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {


                    // The number shown is index + 1, the row's position in the list, not
                    // verses[index].verse_num, so it matches the verse number only while the list
                    // holds a whole chapter in order from its first verse.
                    Text(
                        "${index + 1}." + verses[index].content,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(if (darkMode.value) android.graphics.Color.parseColor("#454545") else android.graphics.Color.parseColor("#f6f6f6")))
                            .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                            .clickable(
                                onClick = createVerseClickHandler(
                                    popUpState,
                                    textClickChecker,
                                    index,
                                    bookNum,
                                    verses,
                                    chapterNum,
                                    verseIndex,
                                    tickSetter,
                                    copyVerse,
                                    verseContent
                                )
                            ),
                        color = textBlinker.value,
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fonterFamily.value,
                        letterSpacing = fontSpacing.value.toInt().sp,
                        textDecoration = if (popUpState.targetState) TextDecoration.Underline else TextDecoration.None,
                        textAlign = TextAlign.Justify,
                        lineHeight = lineHeight.value.toInt().sp,
                    )

                }

                // The pin is drawn as a later child of the same Box, so TopEnd alignment places it
                // over the top-right corner of the text instead of beside it.
                if (noter.NoteChecker(
                        verses[index].book_num,
                        verses[index].chapter_num,
                        verses[index].verse_num
                    )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.pin),
                        contentDescription = "",
                        modifier = Modifier
                            .size(15.dp)
                            .clickable(onClick = createNoteClickHandler(bookNum, verses, index, chapterNum, verseIndex, makeNote) )
                            .align(Alignment.TopEnd),
                    )
                }
            }
        }
    }
}
