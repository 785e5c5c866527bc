/*
 * Builds a horizontally scrollable row of five labelled icon buttons (share, copy, bookmark,
 * notes, editor) that act on the verse picked out by booknum, chapernum and verseIndex. The class
 * holds only references to state objects and view models passed in by its caller, and invoke()
 * composes the row from them. Each icon's click handler is an object built from those same states,
 * so a tap acts on whatever verse they point to at that moment. The bookmark column asks the
 * bookmark view model during composition whether the verse is saved and picks its tint and handler
 * from the answer, while the notes icon is tinted from the note view model. Label colours and some
 * icon tints follow darkmode.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import kotlinx.coroutines.CoroutineScope

//MARK: -  LazyScrollViewContent
class LazyScrollViewContent(private val darkmode: MutableState<Boolean>,
                            private val popUpState: MutableTransitionState<Boolean>,
                            private var textClickChecker: MutableState<Int>,
                            private val verseContent: MutableState<String>,
                            private val coroutineScope: CoroutineScope,
                            private val pagerState: PagerState,
                            private val verseIndex: MutableState<Int>,
                            private val shareBottomSheet: ModalBottomSheetState,
                            private var adchanger: MutableState<Boolean>,
                            private var homeText: MutableState<Boolean>,
                            private var bibleViewModels: BibleViewModel,
                            private val booknum: MutableState<Int>,
                            private val chapernum: MutableState<Int>,
                            private val clipboardManager: ClipboardManager,
                            private var bookmarkButton: MutableState<Boolean>,
                            private var bookmarkObj: Bookmark_viewModel,
                            private val mainActivity: MainActivity,
                            private var bookmarkAlert: MutableState<Boolean>,
                            private val makeNote: MutableState<Boolean>,
                            private var noter: Note_viewModel,
                            private val navController: NavController) {

    // All the state it reads and writes comes in through the constructor, and this call site owns
    // none of it.
    @Composable
    operator fun invoke() {
        // The Card passes its full width down as the row's minimum width, so the five weighted
        // columns share that width equally (the 80 dp width gives way to the share) and the row
        // fits the card.
        Row(modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(bottom = 25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

                    //MARK: -  Share Button
                    Column(modifier = Modifier
                        .padding(2.dp)
                        .width(80.dp)
                        .weight(1f)
                        .height(utils.bottombarheight.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Here clickable comes before padding and size, so the tap area covers the
                        // 15 dp padding around the icon as well. This is the only button that
                        // keeps the default ripple; the other four pass the shared
                        // utils.interactionSource with indication = null. With no tint argument,
                        // the icon takes the default content colour rather than following
                        // darkmode. ShareVerseAction is built again on each recomposition with the
                        // popup, pager, coroutine scope and bottom sheet state it needs.
                        Icon(
                            painter = painterResource(id = R.drawable.share),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(
                                    onClick = ShareVerseAction(
                                        popUpState, textClickChecker,
                                        verseContent, coroutineScope, pagerState, verseIndex,shareBottomSheet
                                    )
                                )
                                .padding(15.dp)
                                .size(utils.iconfortopbar.dp)
                            )
                        // All five labels share this style: reading darkmode.value during
                        // composition makes a theme switch recompose them, and fillMaxWidth with
                        // TextAlign.Center centres the text across the column's width. A change of
                        // style here should be copied to the other four labels to keep the row
                        // uniform.
                        Text(
                            text = "Share",
                            color = if (darkmode.value) Color.White else Color.Black,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top=1.dp),
                            textAlign = TextAlign.Center,
                            fontSize = utils.fontsizefortoppar.sp,
                        )
                    }
                    // Copy Button
                    Column(modifier = Modifier
                        .padding(2.dp)
                        .width(80.dp)
                        .weight(1f)
                        .height(utils.bottombarheight.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // CopyVerseAction is built during composition and used as the handler, so
                        // it must not perform the copy when built. The same holds for the share,
                        // bookmark and editor actions, which are rebuilt on each recomposition.
                        Icon(
                            painter = painterResource(id = R.drawable.copy),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = CopyVerseAction(
                                        adchanger, homeText, bibleViewModels, booknum,
                                        chapernum, verseIndex, verseContent, clipboardManager
                                    )
                                )
                                .padding(15.dp)
                                .size(utils.iconfortopbar.dp)
                        )
                        // The copy icon above also has no tint, so like the share icon it keeps
                        // the default content colour whatever darkmode is. Its handler gets the
                        // view model and clipboard manager as well as the verse position and the
                        // adchanger and homeText flags.
                        Text(
                            text = "Copy",
                            color = if (darkmode.value) Color.White else Color.Black,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top=1.dp),
                            textAlign = TextAlign.Center,
                            fontSize = utils.fontsizefortoppar.sp,

                        )
                    }
                    // Bookmark Button
                    Column(modifier = Modifier
                        .padding(2.dp)
                        .width(80.dp)
                        .weight(1f)
                        .height(utils.bottombarheight.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This write runs whenever this column composes, so bookmarkButton always
                        // matches BookmarkChecker for the current book, chapter and verse values.
                        // Because those three states are read here, changing any of them
                        // recomposes the column and repeats the check. The if below depends on
                        // this value, and both actions receive the same bookmarkButton object, so
                        // they can change what this column shows.
                        bookmarkButton.value =  bookmarkObj.BookmarkChecker(
                            booknum.value, chapernum.value, verseIndex.value)
                        // Both branches draw the same drawable. Only the tint and the click target
                        // differ: a bookmarked verse gets the green icon wired to
                        // RemoveBookmarkAction, and an unbookmarked one gets the default tint wired
                        // to AddBookmarkAction.
                        if(bookmarkButton.value){
                            // Here padding and size come before clickable, so the tap area is only
                            // the icon's drawn size, not the padding, unlike the share and copy
                            // icons. The green tint is fixed and does not change with darkmode. Of
                            // the two bookmark handlers, only RemoveBookmarkAction receives
                            // textClickChecker and mainActivity.
                            Icon(
                                painter = painterResource(id = R.drawable.bookmark),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(15.dp)
                                    .size(utils.iconfortopbar.dp).clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        onClick = RemoveBookmarkAction(adchanger,
                                            textClickChecker, bookmarkButton, booknum,
                                            chapernum, verseIndex, mainActivity, bookmarkObj))
                                ,
                                tint = Color.Green
                            )
                        }
                        else{
                            // With no tint given, the unbookmarked icon uses the default content
                            // colour, and that colour alone tells it apart from the green one.
                            // AddBookmarkAction receives bookmarkAlert instead of the activity,
                            // and it gets the same verse states and bookmark view model.
                            Icon(
                                painter = painterResource(id = R.drawable.bookmark),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(15.dp)
                                    .size(utils.iconfortopbar.dp).clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null,
                                        onClick = AddBookmarkAction(
                                            adchanger,
                                            bookmarkAlert,
                                            bookmarkButton,
                                            booknum,
                                            chapernum,
                                            verseIndex,
                                            bookmarkObj))
                            )
                        }

                        // The label reads Bookmark in both states. Only the icon's tint shows
                        // whether the verse is saved.
                        Text(
                            text = "Bookmark",
                            color = if (darkmode.value) Color.White else Color.Black,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top=1.dp),
                            textAlign = TextAlign.Center,
                            fontSize = utils.fontsizefortoppar.sp,
                        )
                    }
                    // Note Button
                    Column(modifier = Modifier
                        .width(80.dp)
                        .padding(2.dp)
                        .weight(1f)
                        .height(utils.bottombarheight.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // MakeNoteAction is the only handler wrapped in remember, keyed on the
                        // makeNote state object, so one instance is reused across recompositions
                        // until a different object is passed. The other handlers are rebuilt each
                        // time. NoteChecker is called on every recomposition of this column. For
                        // example, a verse with a note gives red in either theme, and one without
                        // a note in dark mode gives white.
                        Icon(
                            painter = painterResource(id = R.drawable.note),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = remember(makeNote) { MakeNoteAction(makeNote) }
                                )
                                .padding(15.dp)
                                .size(utils.iconfortopbar.dp),
                            tint = if (noter.NoteChecker(
                                    booknum.value,
                                    chapernum.value,
                                    verseIndex.value
                                )
                            ) Color.Red else if (darkmode.value) Color.White else Color.Black,
                        )

                        // In this column and the Editor column, width(80.dp) comes before
                        // padding(2.dp), so the padding falls inside the 80 dp. In the first three
                        // columns the padding sits outside the width. The label text carries a
                        // trailing space, and centring counts that space as part of the text.
                        Text(
                            text = "Notes ",
                            color = if (darkmode.value) Color.White else Color.Black,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top=1.dp),
                            textAlign = TextAlign.Center,
                            fontSize = utils.fontsizefortoppar.sp,
                        )
                    }


                    //Editor Button
                    Column(modifier = Modifier
                        .width(80.dp)
                        .padding(2.dp)
                        .weight(1f)
                        .height(utils.bottombarheight.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // NavigateToQuotesAction receives the navigation controller and the current verse
                        // position, so the handler it returns can move to another screen.
                        Icon(
                            painter = painterResource(id = R.drawable.photo_filter_24),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null,
                                    onClick = NavigateToQuotesAction(
                                        navController,
                                        verseIndex,
                                        booknum,
                                        chapernum,
                                        bibleViewModels
                                    )
                                )
                                .padding(15.dp)
                                .size(utils.iconfortopbar.dp),
                            tint = if (darkmode.value) Color.White else Color.Black
                        )

                        // This is the last column of the row. Its icon tint follows darkmode just
                        // as the label does, and the handler is built from the nav controller, the
                        // verse position and the Bible view model on each recomposition.
                        Text(
                            text = "Editor",
                            color = if (darkmode.value) Color.White else Color.Black,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top=1.dp),
                            textAlign = TextAlign.Center,
                            fontSize = utils.fontsizefortoppar.sp,
                        )
                    }

        }
    }
}
