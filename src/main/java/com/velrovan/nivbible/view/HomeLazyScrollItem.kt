/*
 * Renders one row of a lazy verse list. It picks one of three card styles for the verse, and after
 * the last verse it adds chapter arrows, a mark-as-read toggle and an ad card. The class is built
 * once with shared states and view models, then invoked for each position with an index. Most
 * inputs are MutableState or Ref.ObjectRef holders, so reading .value or .element on each
 * composition gets the current list, selection, chapter or view model. Clicks go to action objects
 * that get these same holders, so what they write is what this item reads on the next
 * recomposition.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.mark_viewModel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Holds shared references for the whole list rather than per-item data; one instance can serve
 * every index, and all per-item choices are made inside invoke from the index.
 */
internal class HomeLazyScrollItem(
    val versevalue: Ref.ObjectRef<List<verse>>,
    val startIndex: Int,
    val bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>,
    val darkmode: MutableState<Boolean>,
    val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    val popUpState: MutableTransitionState<Boolean>,
    val marker: Ref.ObjectRef<mark_viewModel>,
    val booknum: MutableState<Int>,
    val chapernum: MutableState<Int>,
    val colorfortopbar: MutableState<Color>,
    val readAllverser: Ref.ObjectRef<List<verse>>,
    val textBlinker: Ref.ObjectRef<MutableState<Color>>,
    val vercolorChanger: verseColorSaver_viewModel,
    val noter: Ref.ObjectRef<Note_viewModel>,
    val sliderPosition: MutableState<Float>,
    val fonterFamily: MutableState<FontFamily>,
    val fontSpacing: MutableState<Float>,
    val lineheight: MutableState<Float>,
    val verseIndex: MutableState<Int>,
    val ticksetter: MutableState<String>,
    val copyverse: Ref.ObjectRef<verseColorSaver_viewModel>,
    val verseContent: MutableState<String>,
    val makeNote: MutableState<Boolean>,
    val verse: Ref.ObjectRef<verse_viewModel>,
    val markbutton: Ref.ObjectRef<MutableState<Boolean>>,
    val totalchaptercount: MutableState<Int>,
    val mainActivity: MainActivity,
    val indexs: MutableState<Int>,
    val text: MutableState<AnnotatedString>,
    val verModel: Ref.ObjectRef<verse_viewModel>,
    val progress: Ref.ObjectRef<MutableState<Boolean>>,
    val showtop: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val loadinDialogAds: Ref.ObjectRef<MutableState<Boolean>>,
    val pagerStateforlazycolumn: LazyListState,
    val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    val alertHelper: Ref.ObjectRef<MutableState<Boolean>>,
) {
    // The index must be valid for versevalue.element, because the first check reads element[index]
    // before any branch is chosen. The footer test near the end checks a second list,
    // readAllverser.element, so the footer appears under the item whose index equals that list's
    // last index.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Only the item at startIndex, and only when its chapter matches utils.libraryChapterNo,
        // gets the highlighted card and the blink. Every other item takes the popup or the plain
        // branch, so this check must stay first or the blink target would lose its highlight.
        if (utils.libraryChapterNo == versevalue.element[index].chapter_num && startIndex == index) {
            // Posts HighlightResetRunnable to the main thread one second later, passing it the
            // blink colour holder and the colour view model. The post happens in the composable
            // body, so each recomposition while this branch holds posts another runnable, and each
            // one runs one second after its own post.
            Handler(Looper.getMainLooper()).postDelayed(HighlightResetRunnable(versevalue, startIndex, textBlinker, vercolorChanger, darkmode), 1000)
            // The background shows bookmark state. It is Color.Red when BookmarkChecker returns
            // true for this verse's book, chapter and verse numbers, and a dark or light grey
            // picked by darkmode otherwise. This card pads 2.dp where the other two use 6.dp.
            Card(
                modifier = Modifier// element[index] is the current item
                    .wrapContentSize()
                    .padding(
                        2.dp
                    ),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = if (!bookmarkObj.element.BookmarkChecker(
                        versevalue.element[index].book_num,
                        versevalue.element[index].chapter_num,
                        versevalue.element[index].verse_num
                    )
                )
                    Color(
                        android.graphics.Color.parseColor(
                            if (darkmode.value)
                                "#454545"
                            else
                                "#f6f6f6"

                        )
                    )
                else Color.Red,
                elevation = 10.dp
            ) {

                // Built and invoked in one expression with the .element values as they are at this
                // composition, so a later swap of a holder's element reaches it only on
                // recomposition.
                VerseRowContent(
                    darkmode,
                    bookmarkObj.element,
                    versevalue.element,
                    index,
                    noter.element,
                    textBlinker.element,
                    sliderPosition,
                    fonterFamily,
                    popUpState,
                    fontSpacing,
                    lineheight,
                    textClickChecker.element,
                    booknum,
                    chapernum,
                    verseIndex,
                    ticksetter,
                    copyverse.element,
                    verseContent,
                    makeNote
                )()
            }
        } else if (textClickChecker.element.value == index && popUpState.targetState) {
            // Popup branch: used when this index is the one stored as tapped in textClickChecker
            // and popUpState.targetState is true. Because it tests targetState rather than
            // currentState, the popup card appears as soon as showing is requested, before any
            // transition ends.
            Card(
                // element[index] is the current item
                modifier = Modifier
                    .wrapContentSize()
                    .padding(6.dp),
                shape = RoundedCornerShape(10.dp),
                elevation = 10.dp
            ) {
                // Unlike the other two branches, this one gets the Ref holders themselves, plus
                // readAllverser and the verse view model holder, so it reads their elements when
                // it runs, not when this item is composed.
                VerseCardPopUp(
                    darkmode,
                    bookmarkObj,
                    versevalue,
                    index,
                    noter,
                    vercolorChanger,
                    sliderPosition,
                    fonterFamily,
                    fontSpacing,
                    lineheight,
                    popUpState,
                    booknum,
                    chapernum,
                    verseIndex,
                    ticksetter,
                    copyverse,
                    textClickChecker,
                    verseContent,
                    readAllverser,
                    verse,
                    makeNote
                )()
            }
        }
        else {
            // Default branch for every item that is neither the blink target nor the open popup.
            Card(
                // element[index] is the current item
                modifier = Modifier
                    .wrapContentSize()
                    .padding(6.dp),
                shape = RoundedCornerShape(10.dp),
                elevation = 10.dp
            ) {
                // Gets unwrapped .element values, like VerseRowContent, but also the colour view
                // model and the verse view model.
                VerseItemContent(
                    darkmode,
                    bookmarkObj.element,
                    versevalue.element,
                    index,
                    noter.element,
                    sliderPosition,
                    vercolorChanger,
                    fonterFamily,
                    fontSpacing,
                    lineheight,
                    popUpState,
                    booknum,
                    chapernum,
                    verseIndex,
                    ticksetter,
                    copyverse.element,
                    textClickChecker.element,
                    verseContent,
                    verse.element,
                    makeNote
                )()
            }
        }
        // Runs for every composed item, so the top bar colour follows the chapter now held in
        // booknum and chapernum: Green when marker reports it marked, Yellow otherwise. It writes
        // state during composition, so anything reading colorfortopbar recomposes.
        if (marker.element.isMarked(booknum.value, chapernum.value)) colorfortopbar.value =
            Color.Green
        else colorfortopbar.value = Color.Yellow
        // For example, if readAllverser.element holds 31 verses, the footer is drawn only under
        // index 30; an empty list gives -1, which no index matches.
        if (index == readAllverser.element.size - 1) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            top = 20.dp,
                            bottom = 20.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.fillMaxSize()
                    ) {

                        // Chapter numbers start at 0 here: the previous arrow is hidden on chapter
                        // 0, and the next arrow below is hidden on totalchaptercount - 1.
                        if (chapernum.value != 0) {
                            val arrow = painterResource(id = R.drawable.leftarrow)
                            val tintColor = if (darkmode.value) Color.White else Color.Black
                            // The previous arrow uses the shared utils.interactionSource with
                            // indication set to null, so a tap shows no ripple.
                            // PreviousChapterAction gets the chapter, text, progress and scroll
                            // holders so it can load the new chapter into them.
                            Icon(
                                painter = arrow,
                                contentDescription = "arrow",
                                modifier = Modifier
                                    .padding(start = utils.paddingfornext.dp)
                                    .align(alignment = Alignment.CenterStart)
                                    .clickable(
                                        onClick = PreviousChapterAction(
                                            mainActivity,
                                            indexs,
                                            text,
                                            verModel,
                                            booknum,
                                            chapernum,
                                            progress,
                                            showtop,
                                            coroutineScope,
                                            verseIndex,
                                            loadinDialogAds,
                                            pagerStateforlazycolumn
                                        ),
                                        interactionSource = utils.interactionSource,
                                        indication = null
                                    )
                                    .size(utils.iconcircle.dp),
                                tint = tintColor
                            )
                        }
                        // Reset from marker on every footer composition, so the button shown
                        // matches the stored mark state even if an action changed markbutton
                        // without persisting.
                        markbutton.element.value =
                            marker.element.isMarked(booknum.value, chapernum.value)
                        // Exactly one of the two buttons is shown. Each action gets markbutton, so
                        // after a click the toggle can switch at once, and marker confirms it on
                        // the next composition.
                        if (!markbutton.element.value) {
                            // Mark-as-read button, black. Only this action also gets alertHelper;
                            // both actions get adchanger, which AdFooterContent below also uses.
                            Button(
                                onClick = MarkAsReadAction(
                                    adchanger,
                                    alertHelper,
                                    booknum,
                                    chapernum,
                                    marker,
                                    markbutton
                                ),
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(alignment = Alignment.Center),
                                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
                                content = { MarkAsReadLabel(fonterFamily)(this) }
                            )

                        } else {
                            // Mark-as-unread button, green, matching the green top bar used for
                            // marked chapters.
                            Button(
                                onClick = MarkAsUnreadAction(
                                    adchanger,
                                    marker,
                                    booknum,
                                    chapernum,
                                    markbutton
                                ),
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(alignment = Alignment.Center),
                                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Green),
                                content = { MarkAsUnreadLabel(fonterFamily)(this) }
                            )
                        }
                        // For example, with totalchaptercount at 50, the next arrow shows on
                        // chapters 0 to 48 and is hidden on 49.
                        if (chapernum.value != totalchaptercount.value - 1) {
                            val arrow = painterResource(id = R.drawable.rightarrow)
                            val tintColor = if (darkmode.value) Color.White else Color.Black
                            // Unlike the previous arrow, this clickable keeps the default
                            // indication, so it shows a ripple. Padding comes before clickable, so
                            // the padded strip is not part of the tap area.
                            Icon(
                                painter = arrow,
                                contentDescription = "arrow",
                                modifier = Modifier
                                    .padding(end = utils.paddingfornext.dp)
                                    .clickable(
                                        onClick = NextChapterAction(
                                            mainActivity,
                                            indexs,
                                            text,
                                            verModel,
                                            booknum,
                                            chapernum,
                                            progress,
                                            showtop,
                                            coroutineScope,
                                            verseIndex,
                                            loadinDialogAds,
                                            pagerStateforlazycolumn
                                        )
                                    )
                                    .align(alignment = Alignment.CenterEnd)
                                    .size(utils.iconcircle.dp),
                                tint = tintColor
                            )
                        }
                    }

                }
                // Has no size of its own, so the bottom padding alone gives it 30.dp of height
                // between the navigation row and the ad card.
                Spacer(
                    modifier = Modifier
                        .padding(
                            bottom = 30.dp
                        )
                )
                // Fixed 250.dp height, full width, with the same dark or light grey as the
                // unbookmarked blink card.
                Card(
                    modifier = Modifier
                        .height(250.dp)
                        .fillMaxWidth(),
                    backgroundColor = Color(
                        android.graphics.Color.parseColor(
                            if (darkmode.value)
                                "#454545"
                            else
                                "#f6f6f6"
                        )
                    )
                ) {
                    // Gets the activity and the adchanger holder shared with the mark actions, so
                    // a mark or unmark can change what this footer shows.
                    AdFooterContent(mainActivity, adchanger)()

                }
            }
            // Trailing gap after the whole footer column, so the ad card does not sit against the
            // list's end.
            Spacer(
                modifier = Modifier
                    .padding(
                        bottom = 30.dp
                    )
            )
        }
    }

}
