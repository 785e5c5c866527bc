/*
 * Builds the Bible reader. The book and chapter come from the route arguments or from preferences.
 * The chapter's verses are observed from verse_viewModel and listed in a column, and tapping a
 * verse drives a popup with a colour row and an action card. Around the list sit bottom sheets
 * (book picker, share, settings, modules, audio) and dialogs (chapter grid, note, bookmark, exit,
 * daily verse). Almost all state is held in remembered MutableState objects, some wrapped in
 * Ref.ObjectRef, which are passed to helper composables that read and write them directly. A
 * chapter is chosen in two steps: the book sheet stages a book in tempbooknumber and sets
 * counters, then the chapter grid calls SelectChapterAction, which updates booknum and chapernum
 * and so changes the observed verses.
 */
package com.velrovan.nivbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.DailyVerseAlertConfirm
import com.velrovan.nivbible.DailyVerseAlertConfirmForTablet
import com.velrovan.nivbible.DailyVerseAlertDismiss
import com.velrovan.nivbible.DailyVerseAlertDismissForTablet
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.topbar
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.mark_viewModel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** The smallest and largest font size of the book title. */
data class FontSizeRange(val min: TextUnit, val max: TextUnit)

/**
 * Wraps a value in a Ref.ObjectRef so that helpers get a holder whose element they can read or
 * replace; ref(x).element is x.
 */
private fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }

/** The reader: the chapter of the route's arguments, or of the preferences when they are "null". */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
fun home(mainActivity: MainActivity, navController: NavHostController, counter: String, chap: String, bookname: String, versecount: String) {
    // The provider is scoped to the activity, so every composition gets back the same view-model
    // instances, shared with any screen that uses mainActivity as owner.
    val provider = ViewModelProvider(mainActivity)
    // Each view model is wrapped and remembered once, so recompositions pass the same holder to
    // the helpers.
    val verse = remember { ref(provider[verse_viewModel::class.java]) }
    val bibleViewModels = remember { ref(provider[BibleViewModel::class.java]) }
    val bookmarkObj = remember { ref(provider[Bookmark_viewModel::class.java]) }
    val noter = remember { ref(provider[Note_viewModel::class.java]) }
    val marker = remember { ref(provider[mark_viewModel::class.java]) }
    val copyverse = remember { ref(provider[verseColorSaver_viewModel::class.java]) }
    val verseOfTheDay = remember { provider[verse_of_the_day_viewModel::class.java] }
    val vercolorChanger = copyverse.element

    // A route argument of the string "null" means none was given, and the stored preference is
    // used instead. For example " 5 " trims to 5. A non-numeric argument makes toInt throw.
    val booknum = remember { mutableStateOf(if (counter != "null") counter.trim().toInt() else utils.sharedHelper.getInt(mainActivity, utils.booknum_key)) }
    val chapernum = remember { mutableStateOf(if (chap != "null") chap.trim().toInt() else utils.sharedHelper.getInt(mainActivity, utils.chapternum)) }
    // Without a verse argument the index is -1, which is never inside the list's indices, so the
    // scroll effect below does nothing.
    val startIndex = if (versecount != "null") versecount.trim().toInt() else -1
    val darkmode = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
    val theme = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme) ?: "") }
    val themeopen = remember { mutableStateOf(false) }
    val share_pref_valueis = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontis) ?: "") }
    val theme_statusbar = remember { mutableStateOf(0) }
    // What the font sheet stored (FontSize.kt), the defaults when nothing is stored.
    val fonterFamily = remember { mutableStateOf(fontNames.toMap()[share_pref_valueis.value]?.let { FontFamily(Font(it)) } ?: FontFamily.Default) }
    // Font settings are stored as strings. A missing or unparsable value (for example "abc", where
    // toFloatOrNull gives null) falls back to the utils default.
    val sliderPosition = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, "textsize")?.toFloatOrNull() ?: utils.textcontent.toFloat()) }
    val fontSpacing = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, "font_space")?.toFloatOrNull() ?: utils.letterlinespacing.toFloat()) }
    val lineheight = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, "letterspace")?.toFloatOrNull() ?: utils.lineHeightSpacing.toFloat()) }
    val popUpState = remember { MutableTransitionState(false) }
    val textClickChecker = remember { ref(mutableStateOf(-1)) }
    val colorfortopbar = remember { mutableStateOf(Color.Yellow) }
    val versevalue = remember { Ref.ObjectRef<List<com.velrovan.nivbible.Entity.roomEntity.verse>>() }
    val textBlinker = remember { ref(mutableStateOf(Color.Red)) }
    val verseIndex = remember { mutableStateOf(0) }
    val ticksetter = remember { mutableStateOf("") }
    val verseContent = remember { mutableStateOf("") }
    val makeNote = remember { mutableStateOf(false) }
    val markbutton = remember { ref(mutableStateOf(false)) }
    val totalchaptercount = remember { mutableStateOf(0) }
    val indexs = remember { mutableStateOf(0) }
    val text = remember { mutableStateOf(AnnotatedString("")) }
    val progress = remember { ref(mutableStateOf(false)) }
    val showtop = remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    val loadinDialogAds = remember { ref(mutableStateOf(false)) }
    val pagerStateforlazycolumn = rememberLazyListState()
    val adchanger = remember { ref(mutableStateOf(false)) }
    val alertHelper = remember { ref(mutableStateOf(false)) }
    val homeText = remember { ref(mutableStateOf(false)) }
    val bookmarkButton = remember { ref(mutableStateOf(false)) }
    val bookmarkAlert = remember { ref(mutableStateOf(false)) }
    val note = remember { mutableStateOf(TextFieldValue("")) }
    val noteIcon = remember { ref(mutableStateOf(false)) }
    val closeapp = remember { ref(mutableStateOf(false)) }
    val counters = remember { mutableStateOf(false) }
    val bookTitle = remember { mutableStateOf("") }
    val tempbooknumber = remember { mutableStateOf(0) }
    val readyToDraw = remember { mutableStateOf(true) }
    // With the range 10.sp to 30.sp, the title size below starts at the maximum, 30f.
    val fontSizeRange = remember { ref(FontSizeRange(10.sp, 30.sp)) }
    val fontSizeValue = remember { mutableStateOf(fontSizeRange.element.max.value) }
    val state = remember { mutableStateOf(false) }
    val sk = remember { mutableStateOf(false) }
    val isRotated = remember { mutableStateOf(false) }
    val isEnabled = remember { mutableStateOf(true) }
    val versechecker = remember { mutableStateOf(true) }
    val currentDate = utils.CurrentDate()
    // The dialog opens when the stored daily-verse date differs from today's date string, so it
    // shows on the first visit of each day. Its handlers are given currentDate.
    val open = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.DAILYVERSE_KEY) != currentDate) }
    val widgetSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // This is not a local: it assigns a remembered sheet state to a property declared outside this
    // function, and it does so on every composition.
    modalBottomSheetStates = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val booknames = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val shareSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val settingSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val chooseAudioSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val texttoSpeech = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val audioSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val audiovisibale = remember { mutableStateOf(false) }
    val pagerState = rememberPagerState()
    val bookPagerState = rememberPagerState()
    val clipboardManager = LocalClipboardManager.current

    // The LiveData is observed as state and starts as an empty list until its first value arrives.
    // Recompositions after booknum or chapernum change ask chapterverses for the new chapter.
    versevalue.element = verse.element.chapterverses(booknum.value, chapernum.value).observeAsState(listOf()).value
    // This is the same Ref object under a second name, not a copy of the verse list.
    val readAllverser = versevalue
    // Keyed on the book number, so the chapter count is reloaded only when the book changes.
    LaunchedEffect(booknum.value) { totalchaptercount.value = bibleViewModels.element.getChapterCount(booknum.value) }
    // Keyed on the list size, so it runs when the verses first arrive (size 0 to n). It scrolls
    // only when the index fits: a versecount of "3" with 20 verses scrolls to item 3.
    LaunchedEffect(versevalue.element.size) {
        if (startIndex in versevalue.element.indices) pagerStateforlazycolumn.scrollToItem(startIndex)
    }
    // System back does not leave the screen; it sets the flag that shows the exit dialog below.
    BackHandler { closeapp.element.value = true }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
            TopAppBar(backgroundColor = colorfortopbar.value) {
                // The helper returns a RowScope lambda, which is invoked at once with this app
                // bar's scope.
                DismissibleAppBarRowContent(
                    mainActivity, utils.interactionSource, sk, coroutineScope, widgetSheet, chapernum, counters,
                    totalchaptercount, bibleViewModels, booknum, bookTitle, tempbooknumber, darkmode, readyToDraw,
                    fontSizeValue, fontSizeRange, state, booknames, pagerState, shareSheet, isRotated, isEnabled, settingSheet
                )(this)
            }
            // weight(1f) gives the list all the height the top bar and the popup leave free.
            LazyColumn(Modifier.weight(1f), state = pagerStateforlazycolumn) {
                // There is one item per loaded verse, and its zero-based index is handed to the
                // item helper together with the shared state.
                items(versevalue.element.size) { index ->
                    HomeLazyScrollItem(
                        versevalue, startIndex, bookmarkObj, darkmode, textClickChecker, popUpState, marker, booknum,
                        chapernum, colorfortopbar, readAllverser, textBlinker, vercolorChanger, noter, sliderPosition,
                        fonterFamily, fontSpacing, lineheight, verseIndex, ticksetter, copyverse, verseContent, makeNote,
                        verse, markbutton, totalchaptercount, mainActivity, indexs, text, verse, progress, showtop,
                        coroutineScope, loadinDialogAds, pagerStateforlazycolumn, adchanger, alertHelper
                    )(this, index)
                }
            }
            // The popup animates whenever the helpers change popUpState's target state.
            AnimatedVisibility(visibleState = popUpState) {
                val animatedVisibilityScope = this
                Column {
                    // ColorItems returns LazyListScope content that is built from the selected
                    // verse's book, chapter and index.
                    LazyRow(Modifier.testTag("colors"), content = ColorItems(vercolorChanger, booknum, chapernum, verseIndex, ticksetter))
                    LazyScrollViewAnimatedCard(
                        darkmode, popUpState, textClickChecker, verseContent, coroutineScope, pagerState, verseIndex,
                        shareSheet, adchanger, homeText, bibleViewModels, booknum, chapernum, clipboardManager,
                        bookmarkButton, bookmarkObj, mainActivity, bookmarkAlert, makeNote, noter, navController
                    )(animatedVisibilityScope)
                }
            }
        }
        // The button is placed after the Column inside the Box, so it floats over the list at the
        // bottom end. It opens the choose-audio sheet.
        FloatingActionButton({ coroutineScope.launch { chooseAudioSheet.show() } }, Modifier.align(Alignment.BottomEnd).padding(16.dp).testTag("play"),
            backgroundColor = topbar, content = WhitePlayIcon.content)
        // The book picker has two pages, and a page's title depends only on its page index.
        ModalBottomSheetLayout(sheetState = booknames, sheetContent = {
            HorizontalPager(count = 2, state = bookPagerState) { page ->
                Column {
                    Text(stringResource(if (page == 0) R.string.label_oldtestment else R.string.label_newtestment), Modifier.padding(12.dp))
                    LazyColumn(Modifier.height(400.dp)) {
                        // Page 0 lists 39 books with ids 0 to 38, and page 1 lists 27 books with
                        // ids 39 to 65, so the ids run on across the pages. For example, the third
                        // entry of page 1 is book 41.
                        items(if (page == 0) 39 else 27) { i ->
                            val book = if (page == 0) i else 39 + i
                            Text(bibleViewModels.element.getBookname(book), Modifier.fillMaxWidth().clickable {
                                // A tap only stages the book and opens the chapter dialog. booknum
                                // stays the same until a chapter is picked, so the reader keeps
                                // showing the current chapter.
                                tempbooknumber.value = book
                                bookTitle.value = bibleViewModels.element.getBookname(book)
                                totalchaptercount.value = bibleViewModels.element.getChapterCount(book)
                                counters.value = true
                            }.padding(12.dp))
                        }
                    }
                }
            }
        }) {}
        // The sheets are composed after the main Column in the Box, so they draw above the reader
        // when shown.
        ShareBottomSheet(shareSheet, "", mainActivity, booknum, chapernum, verseIndex, darkmode, pagerState, fonterFamily)
        settingButtonSheet(settingSheet, mainActivity, fonterFamily, sliderPosition, fontSpacing, lineheight, darkmode, themeopen, theme, navController, share_pref_valueis, theme_statusbar)
        // after the settings sheet: it composes the login sheet (its state set by the settings sheet), opened over it
        ModalBottomSheetSingleSwipe(widgetSheet, navController, fonterFamily, darkmode, theme, booknames, bookPagerState)
        choose_audio_texttospeech(chooseAudioSheet, texttoSpeech, audioSheet, booknum, chapernum, mainActivity, indexs, text, audiovisibale)
    }
    // Composed on every pass of home, with the shared BibleViewModel instance.
    com.velrovan.nivbible.NotificationAlert(mainActivity, navController, bibleViewModels.element)

    // The chapter dialog shows totalchaptercount cells in five columns, labelled from 1. A tap
    // passes the zero-based index, so tapping "12" passes 11.
    if (counters.value) {
        Dialog(onDismissRequest = { counters.value = false }) {
            Card {
                Column {
                    Box(Modifier.height(50.dp)) { HomeBookTitleContent(bookTitle, fonterFamily, mainActivity, counters)() }
                    LazyVerticalGrid(GridCells.Fixed(5)) {
                        items(totalchaptercount.value) { index ->
                            Text("${index + 1}", Modifier.clickable(onClick = {
                                SelectChapterAction(
                                    booknames, readyToDraw, fontSizeValue, fontSizeRange.element, mainActivity, indexs, counters,
                                    verseIndex, index, chapernum, tempbooknumber, booknum, text, verse.element, state, coroutineScope,
                                    versechecker, verse.element, pagerStateforlazycolumn
                                )()
                            }).padding(15.dp))
                        }
                    }
                }
            }
        }
    }
    // makeNote is set by the verse popup's card, and the note dialog clears it when dismissed.
    if (makeNote.value) {
        Dialog(onDismissRequest = { makeNote.value = false }) {
            Card {
                NoteDialogContent(
                    bibleViewModels, booknum, chapernum, verseIndex, verseContent, fonterFamily, note, topbar.toArgb(),
                    noter, mainActivity, makeNote, noteIcon
                )()
            }
        }
    }
    // The bookmark flag is read through its Ref, so helpers holding the same holder can open or
    // close this dialog.
    if (bookmarkAlert.element.value) {
        Dialog(onDismissRequest = { bookmarkAlert.element.value = false }) {
            BookmarkedDialogContent(adchanger.element, mainActivity, "", bookmarkAlert.element)
        }
    }
    // The exit dialog is opened by the BackHandler above and is a fixed 300 by 250 dp card.
    if (closeapp.element.value) {
        Dialog(onDismissRequest = { closeapp.element.value = false }) {
            Card(Modifier.size(300.dp, 250.dp)) { HomeExitDialogContent(topbar.toArgb(), mainActivity, closeapp).invoke() }
        }
    }
    if (open.value) {
        // rolls the stored verses to today first, as the Daily Verse screen does
        verseoftheday(mainActivity)
        // The shown verse is the entry with the largest timestamp; its book, chapter and verse
        // number are looked up by that timestamp, and the verse number is converted with toInt.
        val time = verseOfTheDay.maxTimeStamp()
        AlertDialog(
            onDismissRequest = DailyVerseAlertDismiss(open, mainActivity, currentDate),
            title = { Text(stringResource(R.string.label_dailyverse)) },
            text = {
                Text(verse.element.getverse(verseOfTheDay.booknum(time), verseOfTheDay.chapternum(time), verseOfTheDay.versenum(time).toInt()))
            },
            confirmButton = {
                TextButton(onClick = if (utils.TabDevice(mainActivity))
                    DailyVerseAlertConfirmForTablet(mainActivity, verseOfTheDay, booknum, chapernum, currentDate, coroutineScope, verseIndex, open, pagerStateforlazycolumn)
                else DailyVerseAlertConfirm(mainActivity, verseOfTheDay, booknum, chapernum, currentDate, coroutineScope, verseIndex, open, pagerStateforlazycolumn)) {
                    // Whether the tablet or the phone handler is used is decided at composition by
                    // utils.TabDevice.
                    Text(stringResource(R.string.daily_verse_read))
                }
            },
            dismissButton = {
                TextButton(onClick = if (utils.TabDevice(mainActivity)) DailyVerseAlertDismissForTablet(open, mainActivity, currentDate)
                else DailyVerseAlertDismiss(open, mainActivity, currentDate)) {
                    // Outside taps and this button both dismiss with currentDate, but only the
                    // button picks a tablet-specific handler.
                    Text(stringResource(R.string.daily_verse_later))
                }
            }
        )
    }
}

/** The top bar's modules icon opens the modules sheet. */
@OptIn(ExperimentalMaterialApi::class)
fun widgetClick(mainActivity: MainActivity, sk: MutableState<Boolean>, coroutineScope: CoroutineScope, modalBottomSheetStateWidget: ModalBottomSheetState): () -> Unit = {
    coroutineScope.launch { modalBottomSheetStateWidget.show() }
}

/** The top bar's gallery icon opens the share sheet on the pager's verse. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
fun galleryClick(coroutineScope: CoroutineScope, pagerState: com.google.accompanist.pager.PagerState, shareBottomSheet: ModalBottomSheetState): () -> Unit = {
    coroutineScope.launch { shareBottomSheet.show() }
}

/** The top bar's settings icon opens the settings sheet. */
@OptIn(ExperimentalMaterialApi::class)
fun settingClick(isRotated: MutableState<Boolean>, isEnabled: MutableState<Boolean>, sk: MutableState<Boolean>, coroutineScope: CoroutineScope, modalBottomSheetStateSetting: ModalBottomSheetState): () -> Unit = {
    coroutineScope.launch { modalBottomSheetStateSetting.show() }
}

/** The bookmark dialog's card: the banner ad slot. */
@Composable
fun BookmarkCardBody(mainActivity: MainActivity, adchanger: MutableState<Boolean>, translate: String) {
    // The card body is only the banner ad. The translate argument is not read here.
    BannerAdView(mainActivity, adchanger)
}

/**
 * The white label for the bookmark dialog's OK button.
 */
@Composable
fun BookmarkButtonLabel() {
    Text(stringResource(R.string.bookmark_ok), color = Color.White)
}
