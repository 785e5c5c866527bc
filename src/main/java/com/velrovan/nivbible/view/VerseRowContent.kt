/*
 * Renders a single verse as a Compose row in two variants that share one layout: an outer column
 * tinted by dark mode, a box that turns red when the bookmark view model reports the verse, the
 * numbered verse text, and a pin image when the note view model reports a note. VerseRowContent
 * takes plain states and view models and wraps some of them in Ref.ObjectRef when it builds its
 * click handler, while VerseCardPopUp receives those Ref holders directly and reads through
 * .element on each composition. Both are called like composable functions through operator invoke.
 * Taps are handed to separate click-handler objects built from the same shared MutableState
 * values. Every check keys on the book, chapter and verse numbers of verses[index].
 */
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
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

// One verse row: red background when bookmarked, a pin icon when a note exists.
internal class VerseRowContent constructor(
    private val darkMode: MutableState<Boolean>,
    private var bookmarkViewModel: Bookmark_viewModel,
    private var verses: List<verse>,
    private val index: Int,
    private var noteViewModel: Note_viewModel,
    private var textBlinker: MutableState<Color>,
    private val sliderPosition: MutableState<Float>,
    private val fonterFamily: MutableState<FontFamily>,
    private val popUpState: MutableTransitionState<Boolean>,
    private val fontSpacing: MutableState<Float>,
    private val lineHeight: MutableState<Float>,
    private var textClickChecker: MutableState<Int>,
    private val bookNum: MutableState<Int>,
    private val chapterNum:MutableState<Int>,
    private val verseIndex:MutableState<Int>,
    private val tickSetter:MutableState<String>,
    private var copyVerse: verseColorSaver_viewModel,
    private val verseContent: MutableState<String>,
    private val makeNote:MutableState<Boolean>
    ) {

    /**
     * Reads darkMode, textBlinker, sliderPosition, fonterFamily, fontSpacing, lineHeight and
     * popUpState.targetState during composition, so a change to any of them recomposes the row.
     * verses[index] is read several times, so index must lie within verses or the call throws.
     */
    @Composable
    operator fun invoke() {

        // The outer column and the text use the same darkMode-dependent background, so in either
        // mode the row matches the text block around it.
        Column(
            modifier = Modifier
                .background(color = Color(if (darkMode.value) android.graphics.Color.parseColor("#454545") else android.graphics.Color.parseColor("#f6f6f6"))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Padding comes before background in the chain, so the 5dp top and bottom gaps stay
            // uncolored and only the inner area takes the bookmark red. The bookmark check runs
            // again on every recomposition with the book, chapter and verse numbers of
            // verses[index].
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 5.dp, bottom = 5.dp)
                    .fillMaxWidth()
                    .background(
                        if (bookmarkViewModel.BookmarkChecker(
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
                // The Text below fills the width and paints its own mode background, so the
                // bookmark red is visible only in this 7dp start strip.
                Column(
                    modifier = Modifier.wrapContentHeight()
                        .padding(start = 7.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {


                    // The label number comes from the list position, not from verse_num: index 2
                    // gives "3." followed directly by the content with no space. Font size, letter
                    // spacing and line height truncate the float states with toInt, so a slider
                    // value of 17.8 renders at 17sp. The three Ref.ObjectRef holders are created
                    // anew on each recomposition, each pointing at the current field value, and
                    // passed with the plain states into the click handler. The underline follows
                    // popUpState.targetState, so it appears as soon as the pop-up is asked to
                    // show, before any transition finishes.
                    Text(
                        "${index + 1}." + verses[index].content,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(if (darkMode.value) android.graphics.Color.parseColor("#454545") else android.graphics.Color.parseColor("#f6f6f6")))
                            .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                            .clickable(
                                onClick = SelectVerseAndTogglePopUp(
                                    popUpState,
                                    Ref.ObjectRef<MutableState<Int>>().apply { element = textClickChecker },
                                    index,
                                    bookNum,
                                    Ref.ObjectRef<List<verse>>().apply { element = verses },
                                    chapterNum,
                                    verseIndex,
                                    tickSetter,
                                    Ref.ObjectRef<verseColorSaver_viewModel>().apply { element = copyVerse },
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

                // The note check uses the same three numbers as the bookmark check. When it
                // returns false, no pin is composed and there is nothing to tap.
                if (noteViewModel.NoteChecker(
                        verses[index].book_num,
                        verses[index].chapter_num,
                        verses[index].verse_num
                    )
                ) {
                    // Aligned to the box's top end, the 15dp pin is drawn over the trailing corner
                    // of the text. Its tap handler gets a fresh Ref wrapping verses, plus the
                    // index and the shared book, chapter, verse and makeNote states.
                    Image(
                        painter = painterResource(id = R.drawable.pin),
                        contentDescription = "",
                        modifier = Modifier
                            .size(15.dp)
                            .clickable(onClick = OpenNoteDialogForVerse(bookNum, Ref.ObjectRef<List<verse>>().apply { element = verses }, index, chapterNum, verseIndex, makeNote) )
                            .align(Alignment.TopEnd),
                    )
                }
            }
        }
    }
}




/**
 * One verse row: a tinted block that draws the verse number/content text
 * (tap → [ToggleVersePopUp]) and, when the verse has a note, a pin icon shown at the top-right
 * (tap → [SetVerseNote]).
 */
internal class VerseCardPopUp(
    private val darkmode: MutableState<Boolean>,
    private val bookmarkViewModel: Ref.ObjectRef<Bookmark_viewModel>,
    private val verses: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val noteViewModel: Ref.ObjectRef<Note_viewModel>,
    private val verseColorViewModel: verseColorSaver_viewModel,
    private val sliderPosition: MutableState<Float>,
    private val fonterFamily: MutableState<FontFamily>,
    private val fontSpacing: MutableState<Float>,
    private val lineheight: MutableState<Float>,
    private val popUpState: MutableTransitionState<Boolean>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val ticksetter: MutableState<String>,
    private val copyverse: Ref.ObjectRef<verseColorSaver_viewModel>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val verseContent: MutableState<String>,
    private val readAllverser: Ref.ObjectRef<List<verse>>,
    private val verseViewModel: Ref.ObjectRef<verse_viewModel>,
    private val makeNote: MutableState<Boolean>,
) {
    /**
     * Every lookup indexes verses.element with index, so index must be inside the current list
     * when this runs. If the list is swapped for a shorter one while this row is still composed,
     * the call throws. Book, chapter and verse numbers are read from that one element for the
     * highlight, bookmark and note checks.
     */
    @Composable
    operator fun invoke() {
        // The Ref holders are dereferenced with .element during composition. A Ref.ObjectRef is a
        // plain field holder, not snapshot state, so a new element becomes visible only when
        // something else triggers recomposition.
        Column(
            modifier = Modifier
                .background(
                    Color(android.graphics.Color.parseColor(
                        if (darkmode.value) "#454545" else "#f6f6f6"
                    ))
                )
        ) {
            // Applies the same bookmark tint as the other row. bookmarkViewModel is read through
            // its Ref, so the check uses whichever view model the holder contains at composition
            // time.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 5.dp, bottom = 5.dp)
                    .fillMaxWidth()
                    .background(
                        if (bookmarkViewModel.element.BookmarkChecker(
                                verses.element[index].book_num,
                                verses.element[index].chapter_num,
                                verses.element[index].verse_num
                            )
                        ) Color.Red
                        else Color(android.graphics.Color.parseColor(
                            if (darkmode.value) "#454545" else "#f6f6f6"
                        ))
                    )
            ) {
                // The 7dp start padding is the only part of the box that the text background does
                // not cover, so it is where the bookmark red shows.
                Column(modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 7.dp)
                ) {
                    // Unlike the other row, the underline is always on and the color comes from
                    // the saved highlight rather than from a blink state. The click uses the
                    // shared utils.interactionSource with indication null, so taps show no ripple.
                    // The Ref holders are passed through unchanged, so the handler sees the same
                    // holder objects this row reads from, readAllverser among them.
                    Text(
                        text = ("${index + 1}." + verses.element[index].content),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color(android.graphics.Color.parseColor(
                                    if (darkmode.value) "#454545" else "#f6f6f6"
                                ))
                            )
                            .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null,
                                onClick = ToggleVersePopUp(
                                    popUpState = popUpState,
                                    booknum = booknum,
                                    verses = verses,
                                    index = index,
                                    chapernum = chapernum,
                                    verseIndex = verseIndex,
                                    ticksetter = ticksetter,
                                    copyverse = copyverse,
                                    textClickChecker = textClickChecker,
                                    verseContent = verseContent,
                                    readAllverser = readAllverser
                                )
                            ),
                        color = Color(android.graphics.Color.parseColor(
                            // Uses the saved highlight color if this book/chapter/verse combination has one
                            if (verseColorViewModel.check(
                                    verses.element[index].book_num,
                                    verses.element[index].chapter_num,
                                    verses.element[index].verse_num
                                )
                            ) {
                                // The result of getColor goes straight into
                                // android.graphics.Color.parseColor, which throws
                                // IllegalArgumentException for strings it cannot parse, so stored
                                // colors must be in a form it accepts, such as a #RRGGBB string.
                                // check runs first, so getColor is only called for verses that
                                // have a saved entry. Otherwise the text gets one fixed color in
                                // dark mode and another in light mode.
                                verseColorViewModel.getColor(
                                    verses.element[index].book_num,
                                    verses.element[index].chapter_num,
                                    verses.element[index].verse_num
                                )

                            } else if (!darkmode.value) "#000000"else "#FFFFFF"
                        )),
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fonterFamily.value,
                        letterSpacing = fontSpacing.value.toInt().sp,
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Justify,
                        lineHeight = lineheight.value.toInt().sp
                    )
                }
                // Pin icon for verses that have a note
                if (noteViewModel.element.NoteChecker(
                        verses.element[index].book_num,
                        verses.element[index].chapter_num,
                        verses.element[index].verse_num
                    )
                ) {

                    // The tap carries verseContent and verseViewModel into SetVerseNote along with
                    // the shared book, chapter, verse and makeNote states. Like the text click, it
                    // uses the shared interaction source with no indication, so no ripple is drawn
                    // on the pin.
                    Image(
                        painter = painterResource(id = R.drawable.pin),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(interactionSource = utils.interactionSource,
                                indication = null,
                                onClick = SetVerseNote(
                                    booknum = booknum,
                                    verses = verses,
                                    index = index,
                                    chapernum = chapernum,
                                    verseIndex = verseIndex,
                                    verseContent = verseContent,
                                    verseViewModel = verseViewModel,
                                    makeNote = makeNote
                                )

                            )
                            .size(15.dp)
                            .align(Alignment.TopEnd),

                        )

                }

            }

        }
    }
}
