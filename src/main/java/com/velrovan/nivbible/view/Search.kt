/*
 * Builds the search screen: a top bar with a back arrow, a text field with a submit button, and a
 * tab row over a three-page pager of matching verses. Typing only changes the field's value. A
 * search is committed when the keyboard's search action or the button sets searchSubmitted after
 * an 800 ms delay, and pagerDisplay then copies the field into the word its pages query. After
 * composing, pagerDisplay writes each page's result count into allCount, oldCount and newCount,
 * and searcher shows the count for the current page in a popup that slides in and is hidden two
 * seconds later. loadIssue is shared by both functions and holds the popups back while it is true,
 * and hideTopAppBar reports a clamped scroll offset into topBarOffset.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.ui.theme.topbar
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.pager.HorizontalPager
import com.velrovan.nivbible.Entity.roomEntity.Book
import com.velrovan.nivbible.database.BibleDatabase
import com.velrovan.nivbible.ui.theme.cardPurple
import com.velrovan.nivbible.ui.theme.cardOrange
import com.velrovan.nivbible.ui.theme.cardBlue
import com.velrovan.nivbible.ui.theme.cardCyan
import com.velrovan.nivbible.ui.theme.cardGreen
import com.velrovan.nivbible.ui.theme.cardPink
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Composes the whole screen from its own remembered state. The font and the top bar colour come
 * from shared preferences through utils.sharedHelper. The font is read once inside remember, so a
 * changed preference shows only when this composable enters composition again.
 */
@OptIn(
    ExperimentalComposeUiApi::class,
    ExperimentalPagerApi::class)
@Composable
fun searcher(
    mainActivity: MainActivity,
    navController: NavHostController
){

    // Read below through collectIsPressedAsState, so a press on the text field can clear
    // searchSubmitted. The back icon uses utils.interactionSource instead, so its presses never
    // reach this source.
    val interactionSource = remember { MutableInteractionSource() }
    // While true, no count popup is composed. The submit button resets it to false, and it is also
    // handed to pagerDisplay and its page builders.
    val loadIssue = remember { mutableStateOf(false) }
    val fontis = remember {
        mutableStateOf(
            utils.sharedHelper.getString(
                mainActivity,
                utils.fontis
            )
        )
    }

    // One transition state per page, each starting hidden. Setting targetState to true slides that
    // popup in and setting it to false slides it out, with AnimatedVisibility following the
    // change.
    val allCountPopup = remember { MutableTransitionState(false).apply { targetState = false } }
    val oldCountPopup = remember { MutableTransitionState(false).apply { targetState = false } }
    val newCountPopup = remember { MutableTransitionState(false).apply { targetState = false } }

    // Result counts per page, filled in by the SideEffect in pagerDisplay and shown by popuper.
    // They stay 0 until a non-empty word has been searched.
    val allCount = remember { mutableStateOf(0) }
    val oldCount = remember { mutableStateOf(0) }
    val newCount = remember { mutableStateOf(0) }

    // Maps the stored font name to a font resource, and any name not listed falls back to
    // gillsansmedium. For example, the name OpenSans selects R.font.opensans.
    val fonterFamily = remember {
        mutableStateOf(
            FontFamily(
                Font(
                    when (fontis.value) {
                        "Euphemia" -> R.font.regular
                        "Athelas" -> R.font.athelasregular
                        "PlayfairDisplay" -> R.font.playfairdisplayregular
                        "OpenSans" -> R.font.opensans
                        "AmericanTypewriter" -> R.font.americantypewriterregular
                        "FlamaSemicondensed" -> R.font.flamasemicondensed
                        else -> R.font.gillsansmedium
                    }
                )
            )
        )
    }

    // Becomes true only through the 800 ms delayed posts from the keyboard action or the button.
    // It becomes false when the field is pressed or the trailing slot is tapped. It gates the
    // popups, keeps the keyboard hidden, and makes pagerDisplay take the field's current text.
    val searchSubmitted = remember { mutableStateOf(false) }
    // The live contents of the field. pagerDisplay reads it only while searchSubmitted is true.
    var search by remember {
        mutableStateOf(
            TextFieldValue(
                text = "",
            )
        )
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Receives the clamped offset from the connection below. It starts at 0, meaning the bar is
    // fully shown.
    val topBarOffset = remember { mutableStateOf(0f)}
    // Shared by the tab row, the pager and the popup choice, so the popup shown always belongs to
    // the page in view.
    val pagerState = rememberPagerState(initialPage = 0)

    val density = LocalDensity.current

    // The 100 dp collapse distance is turned into pixels here, because the nested scroll
    // connection works in px and reports its offset into topBarOffset.
    val connection = hideTopAppBar (onOffset = { topBarOffset.value = it }, maxOffset = with(density) { 100.dp.toPx() })


    Box() {
        Column(modifier = Modifier
            .nestedScroll(connection)
        )
        {

            Box() {
                // Dark mode forces a black bar. Otherwise the stored theme string goes through
                // Color.parseColor, which throws IllegalArgumentException for text it cannot
                // parse, so the preference has to hold a colour string such as #RRGGBB.
                var barColor =
                    if (utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.dark
                        )
                    )
                        Color(android.graphics.Color.parseColor("#000000"))
                    else
                        Color(
                            android.graphics.Color.parseColor(
                                utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.theme
                                )
                            )
                        )

                // The bar is fixed at 60 dp, and the Box inside paints its whole area in the same
                // colour.
                TopAppBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    backgroundColor = barColor
                ) {

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(barColor),
                        contentAlignment = Alignment.TopStart
                    ) {

                        // The back arrow shows no ripple because indication is null. Tapping it
                        // navigates forward to the home route rather than popping the back stack
                        // as system back does.
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowLeft,
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .size(utils.iconfortopbar.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null
                                ) {
                                    // The home route takes four more path segments, which are
                                    // filled here with the literal text exactly as written.
                                    val path =
                                        Screen.home.route + "/null /null /null /null"
                                    navController.navigate(path)
                                },
                            tint = Color.White
                        )

                        Text(
                            text = "Search",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = utils.fontsizefortoppar.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fonterFamily.value
                        )
                    }
                }

                // Show the popup for the current page, then hide it again after two seconds
                if (searchSubmitted.value && !loadIssue.value) {
                    // The show and its two-second hide run when a page's popup enters (a search, a
                    // page change) and again only when the searched text changes, not on every
                    // recomposition, so a popup that has hidden stays hidden.
                    if (pagerState.currentPage == 0) {
                        // popuper is composed with this page's count and transition state. It
                        // stays hidden until the LaunchedEffect below sets targetState to true.
                        popuper(allCount, allCountPopup, fonterFamily, search)
                        LaunchedEffect(search.text) {
                            allCountPopup.targetState = true
                            // The hide is posted to the main looper rather than delayed inside the
                            // effect's coroutine. It therefore still fires after the effect leaves
                            // composition, for instance when the user switches pages within two
                            // seconds.
                            Handler(Looper.getMainLooper()).postDelayed({
                                allCountPopup.targetState = false
                            }, 2000)
                        }
                    }
                    else if (pagerState.currentPage == 1) {
                        // Same show-and-hide cycle for the second page, reading oldCount; the
                        // third page below does the same with newCount.
                        popuper(oldCount, oldCountPopup, fonterFamily, search)
                        LaunchedEffect(search.text) {
                            oldCountPopup.targetState = true
                            Handler(Looper.getMainLooper()).postDelayed({oldCountPopup.targetState = false}, 2000)
                        }
                    }
                    else if (pagerState.currentPage == 2) {
                        popuper(newCount, newCountPopup, fonterFamily, search)
                        LaunchedEffect(search.text) {
                            newCountPopup.targetState = true
                            Handler(Looper.getMainLooper()).postDelayed({ newCountPopup.targetState = false}, 2000)
                        }
                    }
                }
            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Height is 70 dp on devices utils.isTabDevice reports as tablets and 60 dp
                // otherwise, matching the button beside it. weight(1f) gives the field all the
                // width the 55 dp button leaves. The trailing IconButton has no content, yet
                // tapping its slot empties the field and clears searchSubmitted. pagerDisplay
                // keeps showing the last submitted word after that.
                TextField(
                    modifier = Modifier
                        .weight(1f)
                        .height(
                            if (utils.isTabDevice(mainActivity)) {
                                70.dp
                            } else {
                                60.dp
                            }
                        ),
                    value = search,
                    onValueChange = {
                        search = it
                    },
                    enabled = true,
                    readOnly = false,
                    textStyle = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = fonterFamily.value
                    ),
                    label = null,
                    placeholder = {
                        Text(
                            text = "Type Word...",
                            modifier = Modifier,
                            color = Color.Black,
                            fontSize = 20.sp,
                            fontFamily = fonterFamily.value
                        )
                    },
                    trailingIcon = {
                        IconButton(onClick = {
                            searchSubmitted.value = false
                            search = TextFieldValue(
                                text = ""
                            )
                         }) {
                        }
                    },
                    leadingIcon = null,
                    isError = false,
                    visualTransformation = VisualTransformation.None,
                    keyboardOptions = KeyboardOptions( imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {

                        val handler: Handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            // The 800 ms delay lets the keyboard hide before searchSubmitted turns the
                            // popup on. Setting the flag here is what lets the result pages use
                            // the current search text.
                            searchSubmitted.value = true
                        }, 800)

                        keyboardController?.hide()

                    }),
                    singleLine = false,
                    maxLines = 1,
                    interactionSource = interactionSource,
                )


                // The colour for the submit button: black in dark mode, otherwise the fixed topbar
                // colour rather than the stored theme colour the top bar uses.
                var barColor =
                    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
                        Color.Black
                    else topbar

                // Submits like the keyboard action, with the same 800 ms delay before
                // searchSubmitted turns true. Unlike that action, it does not hide the keyboard
                // itself; the check below hides it once the flag is set. It also clears loadIssue
                // at once, so the popup for the new search can appear.
                Button(
                    onClick = {
                              val handler: Handler = Handler(Looper.getMainLooper())
                              handler.postDelayed({
                                  searchSubmitted.value = true
                              }, 800)

                              if (loadIssue.value)
                                  loadIssue.value = false
                          },
                    modifier = Modifier
                        .height(
                            if (utils.isTabDevice(mainActivity)) {
                                70.dp
                            } else {
                                60.dp
                            }
                        )
                        .padding(3.dp)
                        .width(55.dp),
                    border = null,
                    colors = ButtonDefaults.buttonColors(backgroundColor = barColor),
                    content = {
                    }
                )

                // Pressed state of the text field's own interaction source, true only while a
                // touch is held down on the field.
                val isPressed by interactionSource.collectIsPressedAsState()

                // Touching the text field clears searchSubmitted, which hides the popup and stops the
                // keyboard being forced closed while the user edits.
                if (isPressed)
                    searchSubmitted.value = false

                // While a search is active, the keyboard is hidden on every recomposition. The
                // field can only show it again after a press clears searchSubmitted.
                if (searchSubmitted.value) {

                    keyboardController?.hide()
                }
            }

            Column( horizontalAlignment = Alignment.CenterHorizontally) {

                // Receives the live field value and the shared flags. The count states it fills
                // are the same ones the popups above read.
                pagerDisplay(
                    mainActivity,
                    search,
                    navController,
                    searchSubmitted,
                    loadIssue,
                    allCount,
                    oldCount,
                    newCount,
                    pagerState
                )

            }


        }

    }

    // System back pops the back stack, while the on-screen arrow navigates to the home route
    // instead.
    BackHandler(
        onBack = {
            navController.popBackStack()
        })




}

/**
 * Boxes a value in a Ref.ObjectRef, a holder with a single mutable element field. pagerDisplay
 * remembers these boxes and hands either the box or its element to the page builders.
 */
private fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }

// The bar's collapse offset, from 0 down to -maxOffset px, reported through onOffset as the content scrolls.
fun hideTopAppBar(onOffset: (Float) -> Unit, maxOffset: Float): NestedScrollConnection = object : NestedScrollConnection {
    // Accumulated across scroll events and kept inside this object, so a newly created connection
    // starts again at 0.
    var offset = 0f
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Clamps the running sum to the range from -maxOffset to 0. With maxOffset at 300 px,
        // three drags of -120 px give -120, then -240, then stop at -300, and a following drag of
        // +50 px brings the offset to -250.
        offset = (offset + available.y).coerceIn(-maxOffset, 0f)
        onOffset(offset)
        // Returning Offset.Zero consumes nothing, so the whole scroll still goes to the result
        // lists and the connection only observes it.
        return Offset.Zero
    }
}

// The result count of a page (or the empty-field prompt), sliding in from above while visibleState is true.
@Composable
fun popuper(
    count: MutableState<Int>,
    visibleState: MutableTransitionState<Boolean>,
    fonterFamily: MutableState<FontFamily>,
    word: TextFieldValue
) {
    AnimatedVisibility(
        visibleState = visibleState,
        enter = slideInVertically(initialOffsetY = PopuperSlideInOffset),
        exit = slideOutVertically(targetOffsetY = PopuperSlideOutOffset)
    ) {
        // PopuperAnimatedContent returns a function that takes the AnimatedVisibility scope, and
        // it is called here with this scope as its argument.
        PopuperAnimatedContent(word, count, fonterFamily)(this)
    }
}

/**
 * The three result pages of the search: the whole Bible, the Old Testament and the New Testament
 * (narrowed to one book from the dropdown), each the verses whose text holds the last searched
 * word. Their counts go to allCount, oldCount and newCount.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun pagerDisplay(
    mainActivity: MainActivity,
    search: TextFieldValue,
    navController: NavHostController,
    searchSubmitted: MutableState<Boolean>,
    loadIssue: MutableState<Boolean>,
    allCount: MutableState<Int>,
    oldCount: MutableState<Int>,
    newCount: MutableState<Int>,
    pagerState: com.google.accompanist.pager.PagerState
) {
    // Scoped to the activity, so these are the same view model instances any other
    // ViewModelProvider on this activity returns, and they outlive this composable leaving
    // composition.
    val provider = ViewModelProvider(mainActivity)
    val verseViewModel = remember { provider[verse_viewModel::class.java] }
    // Boxed with ref so the page builders can take either the box (pages 1 and the whole third
    // range) or its element (page 0 and the single-book list).
    val viewModel = remember { ref(provider[BibleViewModel::class.java]) }
    val cardColors = remember { ref(listOf(cardBlue, cardPink, cardGreen, cardOrange, cardPurple, cardCyan)) }
    // Tabs and pages use FontFamily.Default, not the font chosen in searcher.
    val fonterFamily = remember { ref(mutableStateOf<FontFamily>(FontFamily.Default)) }
    val loadIssueHandler = remember { ref(loadIssue) }
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Loads the book list from the database once while this composable stays in composition, and
    // the query runs on the thread doing the composition.
    val allBooks = remember { ref<List<Book>?>(BibleDatabase.getDatabase(mainActivity).bookDao().allbooks()) }
    // A separate copy of the list, also handed to the dropdown. The !! throws if allbooks returned
    // null.
    val temp = remember { ArrayList(allBooks.element!!) }
    // The dropdown's label, starting at the new testament string. newBookIndex starts at -1,
    // meaning no single book is chosen and the whole third range shows.
    val book = remember { ref(mutableStateOf(mainActivity.getString(R.string.label_newtestment))) }
    val newBookIndex = remember { ref(mutableStateOf(-1)) }
    val expanded = remember { mutableStateOf(false) }

    // The pages show the word of the last search, not the field while it is being edited.
    val word = remember { mutableStateOf(TextFieldValue("")) }
    // Copies during composition, so while searchSubmitted stays true each recomposition brings in
    // the field's text, and once it is false the last word stays. Submitting an empty field sets
    // the word to empty and clears every list.
    if (searchSubmitted.value) word.value = search
    val text = word.value.text
    val bookIndex = newBookIndex.element.value

    // Each query reruns only when the submitted word changes, because text is the remember key,
    // and an empty word skips the query. The ranges are 0 to 65, 0 to 38 and 39 to 65, so the
    // first spans the ranges of the other two.
    val allBooksContent = remember(text) { if (text.isEmpty()) listOf() else verseViewModel.searchverse(text, 0, 65) }
    val allOldBook = remember(text) { ref(if (text.isEmpty()) listOf() else verseViewModel.searchverse(text, 0, 38)) }
    val newTest = remember(text) { ref(if (text.isEmpty()) listOf() else verseViewModel.searchverse(text, 39, 65)) }
    // Keyed on both the word and bookIndex, so picking another book reruns only this query. For
    // example, with the word love and bookIndex 40, searchverse is called with 40 and 40. A
    // bookIndex of -1 gives an empty list.
    val allNewContentByBook = remember(text, bookIndex) {
        if (text.isEmpty() || bookIndex < 0) listOf() else verseViewModel.searchverse(text, bookIndex, bookIndex)
    }

    // Runs after every successful composition and pushes the list sizes into the count states.
    // newCount follows the dropdown: it is the whole-range count while no book is chosen and the
    // single book's count otherwise.
    SideEffect {
        allCount.value = allBooksContent.size
        oldCount.value = allOldBook.element.size
        newCount.value = if (bookIndex < 0) newTest.element.size else allNewContentByBook.size
    }

    // Tapping a tab jumps straight to its page through scrollToPage, launched in the composition's
    // coroutine scope. The selected tab follows pagerState.currentPage, so swiping the pager moves
    // the selection too.
    TabRow(selectedTabIndex = pagerState.currentPage, backgroundColor = topbar) {
        listOf("All", mainActivity.getString(R.string.label_oldtestment), mainActivity.getString(R.string.label_newtestment))
            .forEachIndexed { i, title ->
                Tab(
                    selected = pagerState.currentPage == i,
                    onClick = { coroutineScope.launch { pagerState.scrollToPage(i) } },
                    text = { Text(title, color = Color.White, fontFamily = fonterFamily.element.value) }
                )
            }
    }

    // Three pages in tab order: the full range, the second range, and the third range with a book
    // dropdown above its list.
    HorizontalPager(count = 3, state = pagerState) { page ->
        when (page) {
            0 -> LazyColumn(
                Modifier.fillMaxSize(),
                content = PagerLazyColumnContent(
                    allBooksContent, cardColors.element, fonterFamily.element, viewModel.element, word.value,
                    clipboardManager, mainActivity, loadIssue, navController, context
                )
            )
            1 -> LazyColumn(
                Modifier.fillMaxSize(),
                content = PagerOldLazyColumnContent(
                    allOldBook, cardColors, fonterFamily, viewModel, word.value, clipboardManager, mainActivity,
                    loadIssueHandler, navController, context
                )
            )
            else -> Column(Modifier.fillMaxSize()) {
                // The menu's button toggles expanded itself.
                ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = {}) {
                    // The dropdown receives expanded, book, both book lists and newBookIndex. Any
                    // value written to newBookIndex changes bookIndex here, and with it which list
                    // shows below.
                    with(BookDropdownMenu(mainActivity, expanded, book, fonterFamily, allBooks, temp, newBookIndex)) { invoke() }
                }
                // A negative bookIndex shows results for the whole third range. Otherwise only the
                // chosen book's results show, built by PagerDisplayContent.
                if (bookIndex < 0)
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        content = PagerNewLazyColumnContent(
                            newTest, cardColors, fonterFamily, viewModel, word.value, clipboardManager, mainActivity,
                            loadIssueHandler, navController, context
                        )
                    )
                else
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        content = PagerDisplayContent(
                            allNewContentByBook, cardColors.element, fonterFamily.element, viewModel.element, word.value,
                            clipboardManager, mainActivity, navController, context
                        )
                    )
            }
        }
    }
}
