/*
 * Builds the Favourites screen: a themed top bar, a row of four tab headers and a horizontal pager
 * whose pages list saved image quotes, text quotes, wallpapers and videos. Each page reads its
 * data from an activity-scoped ViewModel through LiveData observed as Compose state. It then shows
 * either a message for an empty list or a grid or list of items drawn by item composables defined
 * elsewhere. Before the pages compose, favouriteScreen works out a bar color from shared
 * preferences and sets the global grid column count. One remembered network flag puts a retry
 * panel in front of all four pages. Tab clicks and swipes share one pager state, so the shortened
 * tab cell always follows the current page.
 */
package com.velrovan.nivbible.view.image

import android.content.Context
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.Image.gridcellimage
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils.Companion.FAV_POS
import com.velrovan.nivbible.view.utils.Companion.TabDevice
import com.velrovan.nivbible.view.utils.Companion.dark
import com.velrovan.nivbible.view.utils.Companion.fontsizefortoppar
import com.velrovan.nivbible.view.utils.Companion.iconfortopbar
import com.velrovan.nivbible.view.utils.Companion.im
import com.velrovan.nivbible.view.utils.Companion.interactionSource
import com.velrovan.nivbible.view.utils.Companion.res
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.view.utils.Companion.textqu
import com.velrovan.nivbible.view.utils.Companion.theme
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.view.Image.gridcellimage
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.TextQuotes.AlertContent
import com.velrovan.nivbible.viewModel.favourite_viewModel
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import com.velrovan.nivbible.view.utils.Companion.verse
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.items
import com.velrovan.nivbible.viewModel.wallpaperfavourite_viewmodel
import com.velrovan.nivbible.viewmodel.VideoFavouriteViewModel

// Favourites screen: a top bar, a row of four tabs and a pager that holds the four pages.
@Composable
fun favouriteScreen(
    navController: NavController,
    mainActivity: MainActivity, position: String
) {
    // The activity serves as the Context for the preference reads and the connectivity checks
    // below.
    val context: Context = mainActivity
    // Bar and tab color: in dark mode a fixed color wins over any saved theme. Otherwise the saved
    // theme string is used, with a fixed default when it is null or empty. For example, dark =
    // false and theme = "" take the default branch.
    val color = if (sharedHelper.getBoolean(context, dark)) {
        android.graphics.Color.parseColor("#000000")
    } else {
        if (sharedHelper.getString(context, theme) == null || sharedHelper.getString(
                context,
                theme
            )
                .equals("")
        ) {
            android.graphics.Color.parseColor("#3e54af")
        } else {
            // Color.parseColor throws IllegalArgumentException when the saved string is not a
            // recognised color format, so the theme key must only ever hold well-formed color
            // strings.
            android.graphics.Color.parseColor(sharedHelper.getString(context, theme))
        }
    }
    // Sets the shared column count that the image and wallpaper grids read. It is written during
    // composition, before the pager composes those pages, so a tablet gets 3 columns and a phone
    // 2.
    if (TabDevice(context)) {
        gridcellimage = 3
    } else {
        gridcellimage = 2
    }
    // Scope bound to this composable. The tab clicks launch their page animations in it, and those
    // coroutines are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Only the size of this list is used, as the pager's page count. Its four entries line up with
    // the when branches 0 to 3, so adding an entry without a matching branch yields a blank page.
    val items = remember { mutableListOf("Quotes", "TextQuotes", "Wallpapers", "Videos") }
    val pos = remember { mutableStateOf(sharedHelper.getInt(context, FAV_POS)) }

    val activity: OnBackPressedDispatcherOwner? = LocalOnBackPressedDispatcherOwner.current
    val dispatcher = activity?.onBackPressedDispatcher

    // The pager opens on the page index saved under FAV_POS. The tab row and the page content both
    // read this one state object.
    val pagerState = rememberPagerState(sharedHelper.getInt(mainActivity, FAV_POS))

    // Checked once on first composition and then kept across recompositions. It changes only when
    // a RETRY button is pressed, so connectivity gained or lost later goes unnoticed until then.
    var networkStatus = remember { mutableStateOf(checkForInternet(mainActivity)) }

    // The page background is one fixed color in dark mode and another otherwise, chosen
    // independently of the bar color computed above.
    Column(
        Modifier.fillMaxSize().background(
            if (sharedHelper.getBoolean(mainActivity, dark)) {
                Color(android.graphics.Color.parseColor("#454545"))
            } else {
                Color(android.graphics.Color.parseColor("#f6f6f6"))
            }
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The back arrow inside the title pops the nav back stack. With indication set to null the
        // click shows no ripple, and the interactionSource is the shared one from utils.
        Row(verticalAlignment = Alignment.Top) {
            TopAppBar(
                title = {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        Modifier
                            .size(iconfortopbar.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) { navController.popBackStack() },

                        Color.White
                    )
                    Text(
                        text = "Favourites",

                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = fontsizefortoppar.sp,

                        textAlign = TextAlign.Center
                    )

                },
                backgroundColor = Color(color)
            )
        }

        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tab header row of four equal-weight cells. The current page's cell is 55 dp tall
            // against 60 dp for the others, the only selected-tab cue, since all cells share one
            // background.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            )
            {

                // Quotes title
                Column(
                    modifier = Modifier
                        .clickable {
                            // animateScrollToPage is a suspend function, so it has to run inside a
                            // coroutine rather than directly in the click callback.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(0)


                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 0) 55.dp else 60.dp)

                        .background(
                            Color(
                                if (sharedHelper.getBoolean(
                                        mainActivity,
                                        dark
                                    )
                                ) android.graphics.Color.parseColor("#b3b1b1") else color
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // In dark mode every tab cell uses a fixed color instead of the bar color,
                    // while the label stays white in both modes.
                    Text(
                        text = "Quotes",
                        color = Color.White,
                    )
                }

                // Text Quotes title
                Column(
                    modifier = Modifier
                        .clickable {
                            // Same pattern as the first tab, but targeting page 1. This index must
                            // match the when branch that shows the text quotes.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(1)
                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 1) 55.dp else 60.dp)

                        .background(
                            Color(
                                if (sharedHelper.getBoolean(
                                        mainActivity,
                                        dark
                                    )
                                ) android.graphics.Color.parseColor("#b3b1b1") else color
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Text Quotes",
                        color = Color.White,
                    )
                }

                // Wallpapers title
                Column(
                    modifier = Modifier
                        .clickable {
                            // Targets page 2, the wallpapers branch of the pager below.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(2)
                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 2) 55.dp else 60.dp)

                        .background(
                            Color(
                                if (sharedHelper.getBoolean(
                                        mainActivity,
                                        dark
                                    )
                                ) android.graphics.Color.parseColor("#b3b1b1") else color
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Wallpapers",
                        color = Color.White,
                    )
                }

                // Videos title
                Column(
                    modifier = Modifier
                        .clickable {
                            // Targets page 3, the videos branch, which is the last valid index
                            // because the page count is 4.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(3)
                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 3) 55.dp else 60.dp)

                        .background(
                            Color(
                                if (sharedHelper.getBoolean(
                                        mainActivity,
                                        dark
                                    )
                                ) android.graphics.Color.parseColor("#b3b1b1") else color
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Videos",
                        color = Color.White,
                    )
                }

            }

        }

        // The pager composes pages lazily by index. The same pagerState drives both swipes and tab
        // clicks, so a swipe also updates the tab heights above.
        HorizontalPager(
            count = items.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState
        ) { page ->
            // Our page content
            when (page) {

                // Page 0 shows the image favourites, or the offline panel while the remembered
                // network flag is false.
                0 -> {

                    // All four pages read this same flag, so a successful retry on any page
                    // switches every page over to its content.
                    if (!networkStatus.value) {


                        Column(
                            Modifier.fillMaxSize(),
                            Arrangement.Center,
                            Alignment.CenterHorizontally
                        ) {

                            // A 150 dp Box overlays its children by alignment: icon at the top,
                            // message in the centre, button at the bottom. The Spacer only
                            // occupies its own padding and does not push the text down.
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(150.dp), contentAlignment = Alignment.TopStart
                            ) {


                                Image(
                                    painterResource(id = R.drawable.nowifi),
                                    "",
                                    Modifier
                                        .size(40.dp)
                                        .align(alignment = Alignment.TopCenter)
                                )

                                Spacer(
                                    modifier = Modifier.padding(10.dp)
                                )

                                Text(
                                    text = "Please check your Internet Connection And Try Again",

                                    Modifier
                                        .fillMaxWidth()
                                        .align(alignment = Alignment.Center),
                                    textAlign = TextAlign.Center

                                )



                                // Re-runs the connectivity check and writes the result into the
                                // shared state, which recomposes the pager. If the device is still
                                // offline the value stays false and the panel remains.
                                OutlinedButton(
                                    onClick = {
                                        networkStatus.value = checkForInternet(mainActivity)

                                    },
                                    shape = RoundedCornerShape(20.dp),

                                    border = BorderStroke(2.dp, buttonBlue),
                                    modifier = Modifier
                                        .align(alignment = Alignment.BottomCenter)
                                ) {
                                    Text("RETRY", color = buttonBlue)
                                }

                            }

                        }

                    } else {
                        // Online branch: the grid of saved image favourites.
                        FavouriteImages(navController, mainActivity)
                    }
                }

                1 -> {
                    if (!networkStatus.value) {


                        // Unlike the other pages, this Column has no fillMaxSize or centering
                        // arguments, so the offline panel sits at the top of the page instead of
                        // the middle.
                        Column {

                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(150.dp), contentAlignment = Alignment.TopStart
                            ) {


                                Image(
                                    painterResource(id = R.drawable.nowifi),
                                    "",
                                    Modifier
                                        .size(40.dp)
                                        .align(alignment = Alignment.TopCenter)
                                )

                                Spacer(
                                    modifier = Modifier.padding(10.dp)
                                )

                                Text(
                                    text = "Please check your Internet Connection And Try Again",

                                    Modifier
                                        .fillMaxWidth()
                                        .align(alignment = Alignment.Center),
                                    textAlign = TextAlign.Center

                                )



                                OutlinedButton(
                                    onClick = {
                                        networkStatus.value = checkForInternet(mainActivity)

                                    },
                                    shape = RoundedCornerShape(20.dp),

                                    border = BorderStroke(2.dp, buttonBlue),
                                    modifier = Modifier
                                        .align(alignment = Alignment.BottomCenter)
                                ) {
                                    Text("RETRY", color = buttonBlue)
                                }

                            }

                        }

                    } else {
                        // Online branch: the list of saved text quotes.
                        FavouriteTextQuotes(navController, mainActivity)
                    }
                }

                2 -> {
                    if (!networkStatus.value) {


                        Column(
                            Modifier.fillMaxSize(),
                            Arrangement.Center,
                            Alignment.CenterHorizontally
                        ) {

                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(150.dp), contentAlignment = Alignment.TopStart
                            ) {


                                Image(
                                    painterResource(id = R.drawable.nowifi),
                                    "",
                                    Modifier
                                        .size(40.dp)
                                        .align(alignment = Alignment.TopCenter)
                                )

                                Spacer(
                                    modifier = Modifier.padding(10.dp)
                                )

                                Text(
                                    text = "Please check your Internet Connection And Try Again",

                                    Modifier
                                        .fillMaxWidth()
                                        .align(alignment = Alignment.Center),
                                    textAlign = TextAlign.Center

                                )



                                OutlinedButton(
                                    onClick = {
                                        networkStatus.value = checkForInternet(mainActivity)

                                    },
                                    shape = RoundedCornerShape(20.dp),

                                    border = BorderStroke(2.dp, buttonBlue),
                                    modifier = Modifier
                                        .align(alignment = Alignment.BottomCenter)
                                ) {
                                    Text("RETRY", color = buttonBlue)
                                }

                            }

                        }

                    } else {
                        // Online branch: the grid of saved wallpapers.
                        FavouriteWallpapers(navController, mainActivity)
                    }
                }

                3 -> {
                    if (!networkStatus.value) {


                        Column(
                            Modifier.fillMaxSize(),
                            Arrangement.Center,
                            Alignment.CenterHorizontally
                        ) {

                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(150.dp), contentAlignment = Alignment.TopStart
                            ) {


                                Image(
                                    painterResource(id = R.drawable.nowifi),
                                    "",
                                    Modifier
                                        .size(40.dp)
                                        .align(alignment = Alignment.TopCenter)
                                )

                                Spacer(
                                    modifier = Modifier.padding(10.dp)
                                )

                                Text(
                                    text = "Please check your Internet Connection And Try Again",

                                    Modifier
                                        .fillMaxWidth()
                                        .align(alignment = Alignment.Center),
                                    textAlign = TextAlign.Center

                                )



                                OutlinedButton(
                                    onClick = {
                                        networkStatus.value = checkForInternet(mainActivity)

                                    },
                                    shape = RoundedCornerShape(20.dp),

                                    border = BorderStroke(2.dp, buttonBlue),
                                    modifier = Modifier
                                        .align(alignment = Alignment.BottomCenter)
                                ) {
                                    Text("RETRY", color = buttonBlue)
                                }

                            }

                        }

                    } else {
                        // Online branch: the list of saved videos.
                        FavouriteVideos(navController, mainActivity)
                    }
                }
            }
        }


    }

    BackHandler(enabled = false) {
        im = false
        res = false
        textqu = false


        navController.popBackStack()
    }
}

// Loads the favourite images; shows a message when there are none, otherwise lays them out in a grid.
@Composable
fun FavouriteImages(navController: NavController, mainActivity: MainActivity) {
    // ViewModelProvider keyed on the activity returns the same favourite_viewModel instance for
    // the activity's lifetime, so every recomposition reuses one instance.
    val model1 = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // observeAsState yields the empty list until the LiveData delivers a value, so the empty
    // message can appear briefly before stored favourites arrive. Each later emission recomposes
    // this page.
    var getalldata = model1.getalldata.observeAsState(emptyList()).value

    if (getalldata.isEmpty()){
        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            utils.sharedHelper.getBoolean(mainActivity, utils.dark);
            Text("No Image Found", color = Color.Black, textAlign = TextAlign.Center)
        }
    }else{
        // The column count comes from gridcellimage, which favouriteScreen sets before the pager
        // composes this page.
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridcellimage),
            modifier = Modifier.fillMaxSize()
        ) {

            // FavoriteImageItem returns a composable lambda that is invoked at once with the grid
            // item scope and the item index. It receives the whole list along with that index.
            items(getalldata.size) {
                FavoriteImageItem(navController, getalldata)(this, it)
            }
        }

    }

}

// Loads the saved text quotes, mirrors them into a list state, and shows either
// a message when there are none or a lazy list of the quotes.
@Composable
fun FavouriteTextQuotes(navController:NavController,mainActivity: MainActivity){
    // Two activity-scoped ViewModels take part here: textFavouriteviewmodel supplies the saved
    // quotes, and Textquotes_viewmodel is only handed on to each row.
    val viewmodel = ViewModelProvider(mainActivity).get(textFavouriteviewmodel::class.java)
    val getdata = viewmodel.getalldata.observeAsState(initial = emptyList())
    // These remembered values survive recomposition and are passed to every row as the same
    // instances. Examples are the single selected index, the bitmap holder and the dialog and
    // visibility flags, so a change made through one row is seen by all rows.
    val array = remember { mutableStateListOf<verse>() }
    val expand = remember { mutableStateOf(false) }
    val explay = remember { mutableStateOf(true) }
    val selectedindex = remember { mutableStateOf(-1) }
    val alertr = remember { mutableStateOf(false) }
    val alerter = remember { mutableStateOf(false) }
    val hider = remember { mutableStateOf(false) }
    val hider2 = remember { mutableStateOf(true) }
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val share_visible = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    val context: Context = mainActivity
    val viewmodeltextquotes = ViewModelProvider(mainActivity).get(Textquotes_viewmodel::class.java)
    val screenshotState = rememberScreenshotStates()
    val player = MediaPlayer.create(context, R.raw.click2)
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    System.out.println("getdata" + getdata.value)
    // The empty check reads getdata, the observed LiveData value, not the array mirror built
    // below.
    if (getdata.value.isEmpty()) {
        Column(
            modifier =  Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            utils.sharedHelper.getBoolean(context, utils.dark)
            Text(
                text = "No Text Qutoes Found",
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    }
    else{
      // In the non-empty branch the mirror is cleared and rebuilt from getdata on every
      // recomposition. It therefore holds one verse per favourite in the same order, with "" and 0
      // filling the two slots the favourites do not supply.
      array.clear()
      for (i in getdata.value.indices){
          array.add(verse(getdata.value[i].author,"",getdata.value[i].text_id,getdata.value[i].text,0))

      }
      LazyColumn(
          modifier = Modifier.fillMaxSize(),
          contentPadding = PaddingValues(10.dp)
      ){
          // The row count comes from getdata, which matches array because array was just rebuilt
          // from it. Each row's returned lambda is invoked with the LazyItemScope and the row
          // index, receiving both lists and the shared state.
          items(getdata.value.size){
              index ->
              TextquotesItem(alerter,selectedindex,viewmodeltextquotes,mainActivity,expand,scope,array,screenshotState,explay,hider2,share_visible,player,alertr,getdata.value,hider,bitmap,viewmodel,clipboardManager)(this, index)
          }
      }
    }
}

// Shows the selected favourite in a white card inside a dialog while state is true.
@Composable
fun FavouriteQuoteDialog(state:MutableState<Boolean>,
            selectedindex:MutableState<Int>,
            index:Int,
            textquoteditor: Textquotes_viewmodel,
            mainActivity: MainActivity,
            expand:MutableState<Boolean>,
            coroutineScope: CoroutineScope,
            bitmap: Bitmap?,
            tempArray: SnapshotStateList<utils.Companion.verse>,
            screenshotState: ScreenshotState,
            buttonclick:MutableState<Boolean>,
            buttonHider:MutableState<Boolean>,
            textsharehandle: MutableState<Boolean>,
            mMediaPlayer: MediaPlayer,
            alertr: MutableState<Boolean>,
            getalldata:List<textfavourite>,
            hider: MutableState<Boolean>){
    val context = LocalContext.current
    // The dialog exists only while state is true. Dismissing it with a tap outside or a back press
    // sets state to false, which removes it on the next recomposition.
    if (state.value){
        Dialog(onDismissRequest ={
            state.value = false
        } ) {
            // The width fills the dialog and the height follows the content, so the card grows
            // with whatever AlertContent draws. The bitmap and textquoteditor parameters are not
            // passed on.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                backgroundColor = Color.White,
            ){AlertContent(screenshotState ,tempArray,buttonHider ,state,hider,mMediaPlayer ,selectedindex , expand, index ,mainActivity ,alertr ,context,coroutineScope ,textsharehandle ,buttonclick, AlerterShareClick(textsharehandle, getalldata, mainActivity))()}

        }
    }
}

/**
 * Saved wallpapers page: the same empty-message-or-grid pattern as the image page, using the
 * activity-scoped wallpaper ViewModel and the gridcellimage column count.
 */
@Composable
fun FavouriteWallpapers(navController: NavController, mainActivity: MainActivity) {
    val model: wallpaperfavourite_viewmodel =
        ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)
    // Starts as an empty list until the LiveData emits, then recomposes with the saved wallpapers.
    var getalldata = model.getalldata.observeAsState(listOf()).value
    if (getalldata.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dark-mode flag is read, but the text stays black either way
            utils.sharedHelper.getBoolean(mainActivity, utils.dark)
            androidx.compose.material.Text(
                text = "No Wallpaper Found",
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    } else {
        LazyVerticalGrid(
            columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(gridcellimage),
            modifier = Modifier.fillMaxSize()
        ) {
            items(getalldata.size) {
                // WallpaperGridItem is given the full list plus the item index and is composed
                // inside the grid's item scope.
                WallpaperGridItem(navController, getalldata, it)
            }
        }
    }
}

/**
 * The opt-in allows this function to use experimental foundation APIs without a compiler warning.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FavouriteVideos(navController: NavController, mainActivity: MainActivity) {
    // Activity-scoped, so the same VideoFavouriteViewModel instance is returned for as long as the
    // activity lives.
    val model: VideoFavouriteViewModel = ViewModelProvider(mainActivity).get(VideoFavouriteViewModel::class.java)
    val allvideo = model.allvideo.observeAsState(listOf()).value

    val context = LocalContext.current
    if (allvideo.isEmpty())
    {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dark-mode flag is read, but the text stays black either way
            utils.sharedHelper.getBoolean(mainActivity, utils.dark)
            androidx.compose.material.Text(
                text = "No Video Found",
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    }
    else{
        // A fixed single-column grid puts each video card across the full width. Padding of 5 dp
        // is applied around the whole grid and again inside each card's modifier.
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(5.dp),
        ) {
            // Card height comes from utils.videocategorycardheight. On click,
            // VideoFavNavigateAction is built with the clicked index and the full list, and the
            // function it returns is called straight away.
            items(allvideo.size){
                // One saved video: its id on a card that opens the saved video.
                Card(modifier = Modifier.fillMaxWidth().height(utils.videocategorycardheight.dp).padding(5.dp)
                    .clickable { VideoFavNavigateAction(navController, it, allvideo)() }) {
                    // Only the video_id string is drawn on the card, wrapped to its own size.
                    Text(text = allvideo[it].video_id, textAlign = TextAlign.Center, modifier = Modifier.wrapContentSize())
                }
            }
        }
    }
}
