/*
 * Shows the reader's saved library as one screen: a top bar with a back arrow, a row of tab
 * headers and a horizontal pager whose pages list bookmarks, highlights, notes and, when the audio
 * settings are stored and not switched off, downloaded audio files. Font, dark mode and theme
 * colour are read from sharedHelper while composing, and the view models are fetched with the
 * activity as owner, so their live data feeds the lists. Remembered book, chapter and verse
 * numbers and three confirm flags are handed to the list builders and read by the delete dialogs
 * at the end of myLibrary, so a list and its dialog are linked only through that shared state.
 * Audio uses the player and view held in utils, which are created when absent; a path written into
 * filepaths is loaded by a LaunchedEffect, and a bottom sheet composed only on the fourth page
 * drives playback. deleteBookmark, deleteHighlighter and deleteNote each wrap a confirm card in a
 * dialog that depends on its own flag.
 */
package com.velrovan.nivbible.view

import android.net.Uri
import android.os.Environment
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.cardPurple
import com.velrovan.nivbible.ui.theme.cardOrange
import com.velrovan.nivbible.ui.theme.cardBlue
import com.velrovan.nivbible.ui.theme.cardCyan
import com.velrovan.nivbible.ui.theme.cardGreen
import com.velrovan.nivbible.ui.theme.cardPink
import com.velrovan.nivbible.view.utils.Companion.audio_bible_basepath_type
import com.velrovan.nivbible.view.utils.Companion.audio_bible_baseurl
import com.velrovan.nivbible.view.utils.Companion.audiobibleisenable
import com.velrovan.nivbible.view.utils.Companion.dark
import com.velrovan.nivbible.view.utils.Companion.exoPlayer
import com.velrovan.nivbible.view.utils.Companion.fontsizefortoppar
import com.velrovan.nivbible.view.utils.Companion.iconfortopbar
import com.velrovan.nivbible.view.utils.Companion.interactionSource
import com.velrovan.nivbible.view.utils.Companion.playerView
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.view.utils.Companion.theme
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.copyverse_viewmodel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * The whole screen is rebuilt on each recomposition. The activity serves as the context for
 * preferences and the player, and as the owner of every view model fetched here. navController
 * pops the back stack from the arrow, the empty-state buttons and system back, and it is also
 * passed on to the list builders.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun myLibrary(mainActivity: MainActivity, navController: NavHostController) {

    // Retrieve the font name from SharedPreferences
    val fontis = remember { mutableStateOf(sharedHelper.getString(mainActivity, utils.fontis)) }

// Mutable state to hold the Font Family
    val fontisfamily = remember {
        // The remembered lambda runs once when the screen enters composition, so the font stays
        // fixed for the life of this screen even if the preference changes later. A stored name of
        // "Athelas" maps to R.font.athelasregular. A null, empty or unknown name falls to the else
        // branch and uses R.font.gillsansmedium. The resulting family goes to the texts here and
        // to the list builders and dialogs.
        mutableStateOf(
            when (fontis.value) {
                "Euphemia" -> FontFamily(Font(R.font.regular))
                "Athelas" -> FontFamily(Font(R.font.athelasregular))
                "PlayfairDisplay" -> FontFamily(Font(R.font.playfairdisplayregular))
                "OpenSans" -> FontFamily(Font(R.font.opensans))
                "AmericanTypewriter" -> FontFamily(Font(R.font.americantypewriterregular))
                "FlamaSemicondensed" -> FontFamily(Font(R.font.flamasemicondensed))
                else -> FontFamily(Font(R.font.gillsansmedium))
            }
        )
    }

    // Read from the composition local and passed as a parameter to the bookmark, highlight and
    // note list builders.
    val clipboardManager = LocalClipboardManager.current

    // Colour int for the Yes and No labels of the delete-file dialog. Dark mode wins and gives
    // black. Otherwise a null or empty theme falls back to a fixed default. Any other stored theme
    // must be a string android.graphics.Color.parseColor accepts, such as "#RRGGBB", or the call
    // throws IllegalArgumentException.
    val color =
        if (sharedHelper.getBoolean(mainActivity, dark))
            android.graphics.Color.parseColor("#000000")
        else if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty())
            android.graphics.Color.parseColor("#3e54af")
        else
            android.graphics.Color.parseColor(sharedHelper.getString(mainActivity, theme))

    // This one pager state links three things. Tapping a header animates the pager to that index,
    // the header of currentPage is drawn shorter, and the audio bottom sheet is composed only
    // while currentPage is 3. It starts at page 0.
    val pagerState = rememberPagerState()

    // ViewModelProvider with the activity as owner returns the same instance on every
    // recomposition. The delete dialogs below ask the same provider, so they work with these same
    // objects.
    val bookmarksviewmodel = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)
    val BibleViewModels = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val viewmodel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val colorSaverViewModel =
        ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)
    val notesviewmodel = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val copyviewmodel = ViewModelProvider(mainActivity).get(copyverse_viewmodel::class.java)
    // Three confirm flags, one for each dialog at the end of this function: bookmark, highlight
    // and note. Each starts false, is handed to its list builder, and is passed with the selected
    // numbers to its dialog.
    val isbookdeletedyesno = remember { mutableStateOf(false) }
    val isdeleteverseyesno = remember { mutableStateOf(false) }
    val issnoteyesno = remember { mutableStateOf(false) }

    //bookmarks live data
    val Bookmark_verse: List<Bookmarks> =
        bookmarksviewmodel.getAllBookmarkRecord.observeAsState(listOf()).value

    //notes live data
    val notes: List<NoteEntity> = notesviewmodel.noteLiveData.observeAsState(listOf()).value

    //colorsaver live data
    val allColor: List<versecolorSaver> =
        colorSaverViewModel.getLiveverseColor.observeAsState(listOf()).value

    // Observing this live data subscribes the screen, so a change to the highlighter records
    // triggers recomposition.
    val highlighterAllData = copyviewmodel.gethighlighter().observeAsState(listOf()).value

    // Create a list of colors
    val colorList =
        listOf(cardBlue, cardPink, cardGreen, cardOrange, cardPurple, cardCyan)

    // Selected book number, -1 until something sets it. It is passed, together with chapterNumber,
    // to every list builder and to the audio list. The delete dialogs read it, and the audio sheet
    // header shows its book name.
    val bookNumber = remember {
        mutableStateOf(-1)
    }

    // Selected chapter. The sheet header shows it as plain text, so it reads "-1" there before any
    // value is set.
    val chapterNumber = remember {
        mutableStateOf(-1)
    }
    // Selected verse, -1 until set. It goes to the three list builders and the delete dialogs, but
    // unlike book and chapter it is not given to the audio list.
    val verseNumber = remember {
        mutableStateOf(-1)
    }
    // Scope tied to this composition. Tab taps use it to animate the pager, and the audio list and
    // the sheet's close action receive it. Its jobs are cancelled when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // Initialize the list based on conditions
    val tabList = remember {
        // Decided once, when first composed. The Audios tab is added only if the enable flag, base
        // URL and base path type are all non-empty and the flag is not "0". For example, "1" with
        // both others set gives four tabs, while "0", or any of the three missing, gives three.
        // The header row below repeats the same test on every recomposition, so both places must
        // change together or the header count and the page count will differ.
        if (sharedHelper.getString(mainActivity,
                audiobibleisenable).isNullOrEmpty() ||
            sharedHelper.getString(mainActivity,
                audio_bible_baseurl).isNullOrEmpty() ||
            sharedHelper.getString(mainActivity,
                audio_bible_basepath_type).isNullOrEmpty() || sharedHelper.getString(mainActivity,
                audiobibleisenable) == "0"
        ) {
            mutableListOf("Bookmarks", "Highlights", "Notes")
        } else {
            mutableListOf("Bookmarks", "Highlights", "Notes", "Audios")
        }
    }

    // Create a list of colors
    val colosList = listOf(cardBlue, cardPink, cardGreen, cardOrange, cardPurple, cardCyan)

    // Loading flag handed to the three list builders and to loadingDialog, which is composed after
    // the pager and the sheet.
    val showLoading = remember { mutableStateOf(false) }

    // Root of shared external storage. It, the folder listing and the sort below are all read
    // again on every recomposition.
    val internalpath = Environment.getExternalStorageDirectory().absolutePath

    // Audio folder is <root>/Download/<app name with spaces removed>, so an app name of "A B"
    // gives <root>/Download/AB.
    val dir_path = internalpath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + mainActivity.resources.getString(
        R.string.app_name).replace(" ", "")

    val filepath = File(dir_path)

    // File.listFiles returns null when the folder is missing, is not a directory or cannot be
    // read. The null-or-empty check below turns all of those cases into an empty list.
    val loadedFiles = filepath.listFiles()

    // The folder is listed a second time for the sort. sortedDescending uses File's natural order,
    // which compares path strings, so b.mp3 comes before a.mp3. Only the first composition's
    // result reaches audioFiles, because its remember ignores later values of list.
    val list = if (!loadedFiles.isNullOrEmpty()) filepath.listFiles()!!.sortedDescending() else emptyList<File>()

    // State the audio page reads. It keeps its first value until something writes to it;
    // DeleteFileAction in the confirm dialog receives it.
    val audioFiles = remember {
        mutableStateOf(list)
    }

    // Starts hidden, and confirmValueChange rejects HalfExpanded, so the sheet moves only between
    // Hidden and Expanded. It is passed to the audio list and to the close action, and the sheet
    // content reads isVisible to pause playback.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden, confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )

    // Path of the file to play; an empty string means none. It keys the LaunchedEffect below, is
    // handed to the audio list, and is cleared after a file is deleted.
    val filepaths = remember { mutableStateOf("") }

    // Playback position in milliseconds, held as an Int. It sets the slider, the elapsed-time text
    // and the rewind and forward tints, and the seek, skip and restart actions receive it.
    val position = remember { mutableStateOf(0) }

    // Chooses between the pause and play icons. It is re-synced from the player whenever the sheet
    // content composes.
    val playing = remember { mutableStateOf(false) }

    // Progress from 0 to 100 for the ring in the sheet. The ring appears only for values 1 to 99;
    // 0 or 100 shows a grey check instead.
    val percentage = remember { mutableStateOf(0) }

    // Set to 1 when playback pauses because the sheet was closed, and handed to PlayPauseAction
    // together with playing.
    val pauseinc = remember { mutableStateOf(0) }

    // True while the delete-file dialog is shown. It is handed to the audio list and passed to
    // both dialog buttons' actions.
    val filedelete = remember { mutableStateOf(false) }

    // Captured before the creation check below. During the composition that first builds the
    // player this local is still null; on later compositions it holds the shared instance.
    val player = exoPlayer

    // Network source for http and https URIs. Cross-protocol redirects are allowed, so an http URL
    // that redirects to https, or the other way round, still loads. DefaultDataSource wraps it and
    // also serves file, asset and content URIs. These factories are rebuilt on every
    // recomposition, but the data source is used only when the player is created.
    val httpDataSourceFactoryold = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
    val factory: DataSource.Factory = httpDataSourceFactoryold
    val defaultExtractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
    val dataSourceFactory = DefaultDataSource.Factory(mainActivity, factory)

    // The player and its view live in utils, outside this composable, so they outlast the screen
    // and are created only when absent. Later visits reuse the same player and whatever item it
    // already holds.
    if (exoPlayer == null) {

        // Create an ExoPlayer instance
        exoPlayer = ExoPlayer.Builder(mainActivity)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()

        // Create a StyledPlayerView
        playerView = StyledPlayerView(mainActivity)
        playerView!!.player = exoPlayer
    }

    // This runs once each time a new path is set, so other recompositions leave the loaded file
    // and its playback position alone.
    LaunchedEffect(filepaths.value) {
        // An empty path loads nothing; this covers both the first run and the reset after a
        // delete. setMediaItem replaces whatever was loaded and prepare starts loading it. The
        // view's controller is switched off, and the sheet below has its own buttons.
        if (filepaths.value.isNotEmpty()) {
            // A bare file path parses to a URI with no scheme, which DefaultDataSource treats as a
            // local file.
            val mediaItem = MediaItem.fromUri(Uri.parse(filepaths.value.toString()))
            exoPlayer!!.setMediaItem(mediaItem)
            playerView!!.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
            playerView!!.useController = false
            exoPlayer!!.prepare()
        }
    }

    // Root column, black in dark mode and white otherwise, holding the top bar and then the tab
    // area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (sharedHelper.getBoolean(mainActivity, dark))
                    Color.Black
                else
                    Color.White
            ),
    ) {
        // The bar and the box inside it use the same colour: black in dark mode, otherwise the
        // stored theme passed straight to parseColor with no fallback. The theme must therefore
        // already hold a valid colour string here.
        TopAppBar(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (sharedHelper.getBoolean(
                            mainActivity,
                            dark
                        )
                    ) "#000000" else sharedHelper.getString(
                        mainActivity,
                        theme
                    )
                )
            )
        ) {
            // Full-width box, so the arrow can sit at the start and the title in the centre
            // independently of each other.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                if (sharedHelper.getBoolean(
                                        mainActivity,
                                        dark
                                    )
                                ) "#000000" else sharedHelper.getString(
                                    mainActivity,
                                    theme
                                )
                            )
                        )
                    )
            ) {

                // indication = null removes the ripple on tap. The interaction source is the
                // shared one from utils.
                Icon(imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            navController.popBackStack()
                        },
                    tint = Color.White)

                Text(
                    text = "My Library",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = fontsizefortoppar.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontisfamily.value
                )

            }
        }

        // Stacks the header row above the pager, both centred horizontally.
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header row, 60dp tall on a white background. Each header takes equal weight and
            // scrolls the pager to its own index when tapped. It shrinks to 55dp while its page is
            // current, so a 5dp strip of the white row shows under the selected tab. Header
            // backgrounds use a fixed grey in dark mode and the stored theme otherwise.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Index 0 matches the Bookmarks block of the pager.
                Column(
                    modifier = Modifier
                        .clickable { coroutineScope.launch { pagerState.animateScrollToPage(0) } }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 0) 55.dp else 60.dp)
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    if (sharedHelper.getBoolean(mainActivity, dark)) "#b3b1b1"
                                    else sharedHelper.getString(mainActivity, theme)
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Bookmarks",
                        color = Color.White,
                        fontSize = fontsizefortoppar.sp,
                    )
                }

                // Index 1 matches the Highlights block.
                Column(
                    modifier = Modifier
                        .clickable { coroutineScope.launch { pagerState.animateScrollToPage(1) } }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 1) 55.dp else 60.dp)
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    if (sharedHelper.getBoolean(mainActivity, dark)) "#b3b1b1"
                                    else sharedHelper.getString(mainActivity, theme)
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Highlights",
                        color = Color.White,
                        fontSize = fontsizefortoppar.sp,
                    )
                }

                // Index 2 matches the Notes block.
                Column(
                    modifier = Modifier
                        .clickable { coroutineScope.launch { pagerState.animateScrollToPage(2) } }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 2) 55.dp else 60.dp)
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    if (sharedHelper.getBoolean(mainActivity, dark)) "#b3b1b1"
                                    else sharedHelper.getString(mainActivity, theme)
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Notes",
                        color = Color.White,
                        fontSize = fontsizefortoppar.sp,
                    )
                }

                // Same four-part test as tabList, but evaluated on every recomposition rather than
                // once. With "1" and both paths stored, a fourth header appears for page 3.
                if (!sharedHelper.getString(mainActivity, audiobibleisenable).isNullOrEmpty() &&
                    !sharedHelper.getString(mainActivity, audio_bible_baseurl).isNullOrEmpty() &&
                    !sharedHelper.getString(mainActivity, audio_bible_basepath_type).isNullOrEmpty() &&
                    sharedHelper.getString(mainActivity, audiobibleisenable) != "0"
                ) {
                    Column(
                        modifier = Modifier
                            .clickable { coroutineScope.launch { pagerState.animateScrollToPage(3) } }
                            .weight(1f)
                            .height(if (pagerState.currentPage == 3) 55.dp else 60.dp)
                            .background(
                                Color(
                                    android.graphics.Color.parseColor(
                                        if (sharedHelper.getBoolean(mainActivity, dark)) "#b3b1b1"
                                        else sharedHelper.getString(mainActivity, theme)
                                    )
                                )
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = "Audio's",
                            color = Color.White,
                            fontSize = fontsizefortoppar.sp,
                        )
                    }
                }
            }

            // Page count follows tabList, so page 3 exists only when the Audios tab was added.
            // Each page index selects one of the blocks below, and with three tabs the audio block
            // is never reached.
            HorizontalPager(
                count = tabList.size,
                state = pagerState,
            ) { page ->

                if (page == 0) {
                    // Empty state when no bookmark records are stored: a picture, a title, a hint
                    // line and a button that pops back to the previous destination. The text is
                    // white in dark mode and black otherwise.
                    if (Bookmark_verse.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    if (sharedHelper.getBoolean(mainActivity, dark))
                                        Color.Black
                                    else
                                        Color.White
                                )
                        ) {
                            Image(
                                painter = painterResource(R.drawable.no_bookmark),
                                contentDescription = "",
                                modifier = Modifier.align(Alignment.Center)
                            )
                            Column(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 5.dp)
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "No Bookmark Saved",
                                    color = Color(android.graphics.Color.parseColor(
                                        if (sharedHelper.getBoolean(mainActivity, dark)) "#FFFFFF" else "#000000")),
                                    fontSize = fontsizefortoppar.sp,
                                    fontFamily = fontisfamily.value
                                )
                                Spacer(modifier = Modifier.padding(10.dp))
                                Text(
                                    text = "Click on a verse to add it to bookmark",
                                    color = Color(android.graphics.Color.parseColor(
                                        if (!sharedHelper.getBoolean(mainActivity, dark)) "#000000" else "#FFFFFF")),
                                    fontSize = fontsizefortoppar.sp,
                                    fontFamily = fontisfamily.value
                                )
                                Spacer(modifier = Modifier.padding(10.dp))
                                // Button colour is a fixed grey in dark mode and the stored theme
                                // otherwise, as on the headers.
                                Button(
                                    onClick = {
                                        navController.popBackStack()
                                    },
                                    modifier = Modifier.wrapContentWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(android.graphics.Color.parseColor(
                                            if (sharedHelper.getBoolean(mainActivity, dark)) "#b3b1b1"
                                            else sharedHelper.getString(mainActivity, theme)))
                                    )
                                ) {
                                    Text(text = "Go to Bible", color = Color.White, fontFamily = fontisfamily.value)
                                }
                                Spacer(modifier = Modifier.padding(10.dp))
                            }
                        }
                    } else {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // BookmarkListContent returns the LazyListScope content directly. It
                            // receives the rows, the six card colours and the bookmark confirm
                            // flag. It also receives the three selection states the delete dialog
                            // reads, plus the view models, font, clipboard, loading flag and
                            // navigation.
                            LazyColumn(content = BookmarkListContent(Bookmark_verse, colorList, isbookdeletedyesno, bookNumber, chapterNumber, verseNumber, viewmodel, fontisfamily, BibleViewModels, mainActivity, clipboardManager, showLoading, navController))
                        }
                    }
                }

                if (page == 1) {
                    // Highlights use the same empty-state layout with their own wording. The test
                    // is on the colour-saver records, not on the highlighter data observed above.
                    if (allColor.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    if (sharedHelper.getBoolean(mainActivity, dark))
                                        Color.Black
                                    else
                                        Color.White
                                )
                        ) {
                            // Same picture as the bookmark empty state.
                            Image(
                                painter = painterResource(R.drawable.no_bookmark),
                                contentDescription = "",
                                modifier = Modifier.align(Alignment.Center)
                            )
                            Column(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 5.dp)
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "No Highlights",
                                    color = Color(android.graphics.Color.parseColor(
                                        if (sharedHelper.getBoolean(mainActivity, dark)) "#FFFFFF" else "#000000")),
                                    fontSize = fontsizefortoppar.sp,
                                    fontFamily = fontisfamily.value
                                )
                                Spacer(modifier = Modifier.padding(10.dp))
                                Text(
                                    text = "Click on a verse to add it to HightLights",
                                    color = Color(android.graphics.Color.parseColor(
                                        if (!sharedHelper.getBoolean(mainActivity, dark)) "#000000" else "#FFFFFF")),
                                    fontSize = fontsizefortoppar.sp,
                                    fontFamily = fontisfamily.value
                                )
                                Spacer(modifier = Modifier.padding(10.dp))
                                Button(
                                    onClick = {
                                        navController.popBackStack()
                                    },
                                    modifier = Modifier.wrapContentWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(android.graphics.Color.parseColor(
                                            if (sharedHelper.getBoolean(mainActivity, dark)) "#b3b1b1"
                                            else sharedHelper.getString(mainActivity, theme)))
                                    )
                                ) {
                                    Text(text = "Go to Bible", color = Color.White, fontFamily = fontisfamily.value)
                                }
                                Spacer(modifier = Modifier.padding(10.dp))
                            }
                        }
                    } else {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // VerseColorList is built with the same selection states and the
                            // highlight confirm flag. Its invoke function is passed by reference
                            // as the LazyColumn content. Unlike the bookmark list, it receives no
                            // colour list.
                            LazyColumn(content = VerseColorList(allColor, isdeleteverseyesno, bookNumber, chapterNumber, verseNumber, viewmodel, fontisfamily, BibleViewModels, mainActivity, clipboardManager, showLoading, navController)::invoke)
                        }
                    }
                }

                if (page == 2) {
                    // Notes empty state has no hint line; two spacers stand in its place.
                    if (notes.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    if (sharedHelper.getBoolean(mainActivity, dark))
                                        Color.Black
                                    else
                                        Color.White
                                )
                        ) {
                            // Notes use their own picture rather than the bookmark one.
                            Image(
                                painter = painterResource(R.drawable.no_notes),
                                contentDescription = "",
                                modifier = Modifier.align(Alignment.Center)
                            )
                            Column(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 5.dp)
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "Notes not yet saved",
                                    color = Color(android.graphics.Color.parseColor(
                                        if (!sharedHelper.getBoolean(mainActivity, dark)) "#000000" else "#FFFFFF")),
                                    fontSize = fontsizefortoppar.sp,
                                    fontFamily = fontisfamily.value
                                )
                                Spacer(modifier = Modifier.padding(10.dp))
                                Spacer(modifier = Modifier.padding(10.dp))
                                Button(
                                    onClick = {
                                        navController.popBackStack()
                                    },
                                    modifier = Modifier.wrapContentWidth(),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(android.graphics.Color.parseColor(
                                            if (sharedHelper.getBoolean(mainActivity, dark)) "#b3b1b1"
                                            else sharedHelper.getString(mainActivity, theme)))
                                    )
                                ) {
                                    Text(text = "Go to Bible", color = Color.White, fontFamily = fontisfamily.value)
                                }
                                Spacer(modifier = Modifier.padding(10.dp))
                            }
                        }
                    } else {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // NoteListContent also receives the note view model and the same six
                            // colours as the bookmark list, through colosList, and its invoke is
                            // passed as the content.
                            LazyColumn(content = NoteListContent(notes, colosList, viewmodel, fontisfamily, issnoteyesno, bookNumber, chapterNumber, verseNumber, BibleViewModels, notesviewmodel, mainActivity, clipboardManager, showLoading, navController)::invoke)
                        }
                    }
                }

                if (page == 3) {
                    // Logs the selected path each time the audio page composes.
                    println("samplevalue " + filepaths.value)
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The list shown is the remembered audioFiles. A file added to the folder
                        // after this screen first composed appears only after audioFiles is
                        // reassigned.
                        if (!audioFiles.value.isNullOrEmpty()) {
                            LazyColumn(modifier = Modifier.fillMaxSize()) {
                                // SampleListContent adds the rows inside this scope. It gets the
                                // file-list state, the chapter and book states, the scope, the
                                // path state, the sheet state, the view model and the delete flag;
                                // these link a row to the player path, the sheet and the delete
                                // dialog.
                                SampleListContent(audioFiles, chapterNumber, bookNumber, coroutineScope, filepaths, mainActivity, bottomSheetState, BibleViewModels, filedelete)
                            }
                        } else {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(text = "No downloaded Audio Found....")
                            }
                        }
                    }
                }
            }
        }
    }

    // loadingDialog gets the same flag the list builders receive.
    loadingDialog(showLoading)

    // The sheet layout is composed only on page 3, so leaving that page removes the sheet and its
    // remembered duration. Its content slot is empty, so only the sheet itself is drawn.
    if (pagerState.currentPage == 3) {

        ModalBottomSheetLayout(
            sheetContent = {
                val duration = remember { mutableStateOf(0L) }

                val currentTime = String.format(
                    "%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes(position.value.toLong()),
                    TimeUnit.MILLISECONDS.toSeconds(position.value.toLong()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(position.value.toLong()))
                )
                val totalTime = String.format(
                    "%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration.value),
                    TimeUnit.MILLISECONDS.toSeconds(duration.value) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration.value))
                )

                // Pause playback once the sheet has been closed
                if (playing.value && !bottomSheetState.isVisible) {
                    player!!.pause()
                    playing.value = false
                    // Records that this pause came from closing the sheet; PlayPauseAction
                    // receives this state.
                    pauseinc.value = 1
                }

                if (exoPlayer!!.isPlaying) {
                    // playing is copied from the player each time this content composes. isPlaying
                    // is not Compose state, so a change inside the player shows here only when
                    // something else triggers recomposition.
                    playing.value = true
                } else {
                    playing.value = false
                }

                if (player != null) {
                    // The controls are composed only once the captured player is non-null.
                    Column(
                        modifier = Modifier
                            .defaultMinSize(minHeight = 0.dp)
                            .padding(10.dp)
                    ) {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Row(
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 20.dp)
                            ) {
                                // Header shows the name getBookname returns for the selected book
                                // number, a dash, and then the chapter in heavier type.
                                Text(
                                    text = BibleViewModels.getBookname(bookNumber.value) + " - ",
                                    fontWeight = FontWeight.Bold
                                )
                                Text(
                                    text = chapterNumber.value.toString(),
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                            // A close-circle drawable rotated 45 degrees at the top end. Its click
                            // builds SeekToStartAndHideAction from the scope and the sheet state.
                            Icon(
                                painter = painterResource(R.drawable.closecircle),
                                contentDescription = null,
                                modifier = Modifier
                                    .rotate(45f)
                                    .align(Alignment.TopEnd)
                                    .clickable(onClick = SeekToStartAndHideAction(coroutineScope, bottomSheetState))
                            )
                        }

                        // Slider value and range are in milliseconds: position against 0 up to
                        // duration. duration is remembered inside this sheet and starts at 0, so
                        // the range is 0f..0f until it changes; the only call here that receives
                        // it is PlayPauseAction. Dragging calls SeekToPositionAction with the
                        // position state and the player. The active track uses the stored theme
                        // without a dark-mode branch.
                        Slider(
                            value = position.value.toFloat(),
                            onValueChange = SeekToPositionAction(position, player),
                            modifier = Modifier.padding(start = 18.dp, end = 18.dp),
                            valueRange = 0f..duration.value.toFloat(),
                            colors = SliderDefaults.colors(
                                thumbColor = Color.White,
                                activeTrackColor = Color(android.graphics.Color.parseColor(
                                    sharedHelper.getString(mainActivity, theme)))
                            )
                        )

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp, end = 10.dp)
                        ) {
                            // Elapsed time is shown as minutes and leftover seconds. For example,
                            // 125000 ms gives 2 minutes, and 125 minus 120 seconds leaves 5, shown
                            // as "02 : 05".
                            Text(
                                text = currentTime,
                                modifier = Modifier.align(Alignment.CenterStart),
                                fontSize = 16.sp
                            )
                            // Total time uses the same split on duration, so it reads "00 : 00"
                            // while duration is still 0.
                            Text(
                                text = totalTime,
                                modifier = Modifier.align(Alignment.CenterEnd),
                                fontSize = 16.sp
                            )
                        }

                        Spacer(modifier = Modifier.padding(10.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // The ring's fraction is percentage / 100; for example, 40 gives 0.4,
                            // with "40%" in 7sp text centred inside it. At 0 or 100 a grey check
                            // appears, and its clickable is disabled.
                            if (percentage.value >= 1 && percentage.value < 100) {
                                Box(modifier = Modifier.wrapContentSize()) {
                                    CircularProgressIndicator(
                                        progress = percentage.value.toFloat() / 100f,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .size(25.dp),
                                        color = Color(android.graphics.Color.parseColor(
                                            sharedHelper.getString(mainActivity, theme)))
                                    )
                                    Text(
                                        text = "${percentage.value}%",
                                        modifier = Modifier.align(Alignment.Center),
                                        fontSize = 7.sp
                                    )
                                }
                            } else {
                                Icon(
                                    painter = painterResource(R.drawable.check),
                                    contentDescription = "",
                                    modifier = Modifier.clickable(enabled = false) { },
                                    tint = Color.Gray
                                )
                            }

                            // Rewind is tinted black once more than 5000 ms have played and grey
                            // before that, for example grey at 3000 ms. The tint does not disable
                            // the click, which runs SkipBackAction with the position state and the
                            // player.
                            Icon(
                                painter = painterResource(R.drawable.rewind),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(34.dp)
                                    .clickable(onClick = SkipBackAction(position, player)),
                                tint = if (position.value > 5000) Color.Black else Color.Gray
                            )

                            // Logs the player's loading flag on each composition of the control
                            // row.
                            println("get player current value " + player.isLoading)

                            // Pause shows only while playing is true and the player's position
                            // differs from its duration. At the very end, where the two match, the
                            // play icon returns. Both values are read from the player during
                            // composition.
                            Icon(
                                painter = painterResource(
                                    if (playing.value && player.currentPosition != player.duration)
                                        R.drawable.pause
                                    else
                                        R.drawable.play
                                ),
                                contentDescription = "image",
                                modifier = Modifier
                                    .size(34.dp)
                                    .clickable(onClick = PlayPauseAction(playing, pauseinc, player, duration, position)),
                                tint = Color(android.graphics.Color.parseColor(
                                    sharedHelper.getString(mainActivity, theme)))
                            )

                            // Forward is black while more than 5000 ms remain. With a duration of
                            // 60000 ms and a position of 56000, only 4000 remain, so the icon is
                            // grey. SkipForwardAction receives the player and the position state.
                            Icon(
                                painter = painterResource(R.drawable.forward),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(34.dp)
                                    .clickable(onClick = SkipForwardAction(player, position)),
                                tint = if (player.duration - position.value.toLong() > 5000L) Color.Black else Color.Gray
                            )

                            // Refresh runs RestartAction, which receives position, player and
                            // playing.
                            Icon(
                                imageVector = Icons.Default.Refresh,
                                contentDescription = "",
                                modifier = Modifier.clickable(onClick = RestartAction(position, player, playing))
                            )
                        }

                        // Bottom padding keeps the controls clear of the sheet's lower edge.
                        Spacer(modifier = Modifier.padding(bottom = 40.dp))
                    }
                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            content = {
            },
        )
    }

    // Confirm dialog for deleting an audio file. The empty onDismissRequest means tapping outside
    // or pressing back does not change filedelete, so the dialog stays until a button acts.
    if (filedelete.value) {
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .width(320.dp),
                    backgroundColor = Color.White
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(10.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Do you want to delete this file?",
                            fontFamily = fontisfamily.value,
                            color = Color.Black
                        )
                        // After Yes, clearing filepaths restarts the LaunchedEffect with an empty
                        // path. That loads nothing, so the player keeps the item it already had.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // No hands the flag to ClearDeleteFlagAction, which is built fresh on
                            // each composition.
                            TextButton(onClick = ClearDeleteFlagAction(filedelete)) {
                                // Both labels use the colour worked out at the top, including its
                                // fallback for a missing theme.
                                Text(text = "No", color = Color(color), fontFamily = fontisfamily.value)
                            }
                            // Yes deletes the file, sets the remembered list to the folder read
                            // again, and clears the selected path.
                            TextButton(onClick = {
                                DeleteFileAction(filepaths, list, filepath, audioFiles, filedelete)()
                                filepaths.value = ""
                            }) {
                                Text(text = "Yes", color = Color(color), fontFamily = fontisfamily.value)
                            }
                        }
                    }
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }

    // Each dialog is composed only while its flag is true. It receives that flag, the selected
    // book, chapter and verse, the activity and the font.
    if (isbookdeletedyesno.value) {
        deleteBookmark(isbookdeletedyesno,
            bookNumber,
            chapterNumber,
            verseNumber,
            mainActivity,
            fontisfamily)
    }
    if (isdeleteverseyesno.value) {
        deleteHighlighter(isdeleteverseyesno,
            bookNumber,
            chapterNumber,
            verseNumber,
            mainActivity,
            fontisfamily)
    }

    if (issnoteyesno.value) {
        deleteNote(issnoteyesno,
            bookNumber,
            chapterNumber,
            verseNumber,
            mainActivity,
            fontisfamily)
    }

    // System back pops the back stack, the same as the top bar arrow.
    BackHandler(
        onBack = {
            navController.popBackStack()
        },
    )
}

// Dialog for deleting a bookmark, shown while bookmark_alertState is true.
@Composable
fun deleteBookmark(
    bookmark_alertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
) {
    // Black in dark mode, the fixed default when no theme is stored, otherwise the stored theme,
    // which must parse. The result is handed to the card content.
    val defaultColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
        android.graphics.Color.parseColor("#000000")
    else
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty())
            android.graphics.Color.parseColor("#3e54af")
        else android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))

    // Same activity-scoped instance that myLibrary observes for its bookmark list.
    val viewModel: Bookmark_viewModel =
        ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)

    // The flag is checked again here, so a call made while it is false draws nothing.
    if (bookmark_alertState.value) {
        // The dialog body is only a fixed 150 by 320 dp white card; the dialog has no title or
        // text slots.
        AlertDialog(
            // Dismissing from outside does nothing; the dialog closes via its own content.
            onDismissRequest = {},
            buttons = {
                Card(
                    modifier = Modifier.height(150.dp).width(320.dp),
                    backgroundColor = androidx.compose.ui.graphics.Color.White
                ) {
                    // DeleteBookmarkContent is built from the flag, colour, view model and
                    // selection, and the result is invoked at once inside the card's content.
                    DeleteBookmarkContent(
                        fonterFamily,
                        bookmark_alertState,
                        defaultColor,
                        viewModel,
                        booknum,
                        chapternum,
                        versenum
                    )()
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }
}
// Dialogs that ask the reader to confirm removing a highlight or a note. Each function reads
// the saved theme colour, then shows its dialog while the matching alert state is set.
@Composable
fun deleteHighlighter(highliter_alertState:MutableState<Boolean>,booknum:MutableState<Int>,
                   chapternum:MutableState<Int>,versenum:MutableState<Int>,mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
){

    // Colour computed as in deleteBookmark and passed to the card content.
    val statuebarColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) android.graphics.Color.parseColor("#000000") else if (
        utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) android.graphics.Color.parseColor("#3e54af") else android.graphics.Color.parseColor(
        utils.sharedHelper.getString(mainActivity, utils.theme))

    // Indexing the provider with [] is the same call as get.
    val verseColerViewModel = ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java]
    // Same activity-scoped instance as myLibrary's copyviewmodel.
    val copyverse_viewmodel: copyverse_viewmodel =ViewModelProvider(mainActivity).get(copyverse_viewmodel::class.java)

    // Observed as state, so changes to the saved highlight colours recompose this dialog.
    val List_colors: List<versecolorSaver> = verseColerViewModel.getLiveverseColor.observeAsState(listOf()).value

    // The empty onDismissRequest ignores outside taps and back, leaving the flag as it is.
    if (highliter_alertState.value) {
        AlertDialog(

            onDismissRequest = {},

            buttons = {
                Card(modifier = Modifier
                    .height(150.dp)
                    .width(320.dp),
                    backgroundColor = androidx.compose.ui.graphics.Color.White
                ) {

                    // The highlight card content gets the colour-saver view model with the
                    // selection, and is invoked straight away, as in the bookmark dialog.
                    DeleteHighlighterContent(
                        fonterFamily,
                        highliter_alertState,
                        statuebarColor,
                        verseColerViewModel,
                        booknum,
                        chapternum,
                        versenum
                    )()
                }
            },

            shape = RoundedCornerShape(10.dp),
        )
    }
}
/**
 * Note counterpart of deleteHighlighter. It has the same colour rule and dialog shape, but the card
 * content gets the note view model instead of the highlight one.
 */
@Composable
fun deleteNote(Note_alertState:MutableState<Boolean>,booknum:MutableState<Int>,
                   chapternum:MutableState<Int>,versenum:MutableState<Int>,mainActivity: MainActivity,
               fonterFamily: MutableState<FontFamily>
){

    // Black in dark mode, the fixed default for a missing theme, otherwise the stored theme string
    // parsed as a colour; the result is handed to the card content.
    val statuebarColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) android.graphics.Color.parseColor("#000000") else if (
        utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) android.graphics.Color.parseColor("#3e54af") else android.graphics.Color.parseColor(
        utils.sharedHelper.getString(mainActivity, utils.theme))



    // Activity-scoped, so it is the same instance the note list in myLibrary reads from.
    val note_viewModel =ViewModelProvider(mainActivity).get(Note_viewModel::class.java)

    // Outside taps and back are ignored by the empty onDismissRequest, so the flag keeps the
    // dialog open.
    if (Note_alertState.value) {
        AlertDialog(

            onDismissRequest = {},

            buttons = {
                Card(modifier = Modifier
                    .height(150.dp)
                    .width(320.dp),
                    backgroundColor = androidx.compose.ui.graphics.Color.White
                ) {

                    // deleteNoteCardContent is called directly as a composable with the flag,
                    // colour, view model and selection. The other two cards instead build an
                    // object and invoke it.
                    deleteNoteCardContent(
                        fonterFamily,
                        Note_alertState,
                        statuebarColor,
                        note_viewModel,
                        booknum,
                        chapternum,
                        versenum
                    )
                }
            },

            shape = RoundedCornerShape(10.dp),
        )
    }
}
