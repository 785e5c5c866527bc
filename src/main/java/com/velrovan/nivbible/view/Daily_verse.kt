/*
 * Composable screen that lists daily verses in the user's chosen font and theme colours. It reads
 * display preferences through utils.sharedHelper, gets its view models from the activity, and
 * calls verseoftheday to prepare the stored verses. It then shows nine DailyVerseItem rows, but
 * only when verse_of_the_day_viewModel.getdata() returns a non-empty result. The view models, the
 * font state and the loader flag are shared with every row. A press of the system back button
 * opens the home route, and the helpers at the end read the JSON asset and format timestamps as
 * English weekday names.
 */
package com.velrovan.nivbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.ui.theme.cardBlue
import com.velrovan.nivbible.ui.theme.cardPink
import com.velrovan.nivbible.ui.theme.cardGreen
import com.velrovan.nivbible.ui.theme.cardOrange
import com.velrovan.nivbible.ui.theme.cardPurple
import com.velrovan.nivbible.ui.theme.cardCyan
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray

@Composable
fun daily_verse(mainActivity: MainActivity, navController: NavHostController) {

    // Six card colours, passed whole to every DailyVerseItem.
    val colorsList = listOf(
        cardBlue,
        cardPink,
        cardGreen,
        cardOrange,
        cardPurple,
        cardCyan
    )

    // remember has no key, so the stored font name is read only when the screen enters
    // composition. A preference changed elsewhere is not seen until the screen is composed again.
    val fontName = remember {
        mutableStateOf<String?>(
            value = utils.sharedHelper.getString(
                mainActivity,
                utils.fontis
            )
        )
    }
    // Built once from the first value of fontName. A null or unlisted name falls to the else
    // branch, so null gives gillsansmedium while "OpenSans" gives R.font.opensans.
    val fonterFamily = remember {
        mutableStateOf(
            when (fontName.value) {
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
    // Loader flag, starting false, shared by every row and by loadingDialog at the end of the
    // screen.
    val loadIssueHandler: MutableState<Boolean> =
        remember { mutableStateOf(false) }

    // ViewModelProvider keyed on the activity returns the same instance to every screen that uses
    // this activity as owner, so state held here survives leaving this screen.
    val verseViewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val verseOfTheDay = ViewModelProvider(mainActivity).get(verse_of_the_day_viewModel::class.java)
    val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)

    val verseModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)

    val clipboardManager = LocalClipboardManager.current

    val cal = Calendar.getInstance()

    // Fills or rolls the stored verses of the last days from assets/JSON/dailyVerse.json.
    verseoftheday(mainActivity)


    // The dark flag is read again on each recomposition, giving black in dark mode and white
    // otherwise.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.Black else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // parseColor needs a colour string it accepts, such as "#RRGGBB", and throws
        // IllegalArgumentException on anything else. Dark mode replaces the stored theme colour
        // with "#000000".
        TopAppBar(
            backgroundColor = Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)))),
                contentAlignment = Alignment.TopStart,
            ) {
                // indication = null removes the ripple. This arrow pops the back stack, while the
                // system back button at the end of the screen opens home instead.
                Icon(
                    Icons.Default.KeyboardArrowLeft, "", modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null,
                            onClick = {
                                navController.popBackStack()
                            }),
                    tint = Color.White
                )
                Text(
                    "Daily Verse ",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable {
                            verseOfTheDay.getdata()
                        },
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fonterFamily.value,

                )

            }


        }

        val verseSomething: MutableList<String> = mutableListOf<String>()

        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val sdfDate = SimpleDateFormat("dd")

        var verseObject = JSONArray(readJsonFromAssets(mainActivity))
        val setTheVerse = Calendar.getInstance()

        val calendar = Calendar.getInstance()

        // getdata() runs during composition. When it returns an empty result only the top bar is
        // drawn, with no rows.
        if (verseOfTheDay.getdata().isNotEmpty()) {
            LazyColumn {
                // The count is fixed at 9 and does not depend on the data returned by getdata().
                // Each slot gets its row index, which picks its stored verse and card colour.
                items(9) {
                    // DailyVerseItem returns a function, which is called here with the
                    // LazyItemScope receiver and the row index.
                    DailyVerseItem(
                        colorsList = colorsList,
                        verseViewModel = verseViewModel,
                        verseOfTheDayViewModel = verseOfTheDay,
                        fontFamilyState = fonterFamily,
                        bibleViewModel = bibleViewModel,
                        clipboardManager = clipboardManager,
                        mainActivity = mainActivity,
                        loadIssueHandler = loadIssueHandler,
                        navController = navController
                    )(this, it)

                }



            }
        }


    }

    // Back opens the home route with four "null " path segments rather than popping, so home is
    // pushed onto the stack again.
    BackHandler {
        navController.navigate(Screen.home.route + "/null /null /null /null")

    }

    // This is called after the Column, so the loader draws over the screen whenever
    // loadIssueHandler is true. DailyVerseItem can change that flag through loadIssueHandler.
    loadingDialog(loadIssueHandler)



}

/**
 * Returns the full text of assets/JSON/dailyVerse.json decoded as UTF-8. On IOException it prints
 * the stack trace and returns an empty string.
 */
fun readJsonFromAssets(mainActivity: MainActivity): String {
    try {
        val inputStream = mainActivity
            .assets
            .open("JSON/dailyVerse.json")
        // The buffer is sized by available(), and the single read call that follows fills it.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Takes seconds and multiplies them by 1000 to get milliseconds, then formats the weekday in the
 * default time zone. For example, 86400 becomes 86,400,000 ms, which is Friday in UTC.
 */
fun getDayOfWeek(timestamp: Long): String {
    val sdf = SimpleDateFormat("EEEE", Locale.ENGLISH)
    return sdf.format(timestamp * 1000)
}


/**
 * Unlike getDayOfWeek, this takes milliseconds and does no scaling. The same value 86400 is read
 * as 86.4 seconds after the epoch, which is Thursday in UTC.
 */
fun convertToReadableDate(timestamp: Long): String {
    val dateFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    return dateFormat.format(timestamp)
}
