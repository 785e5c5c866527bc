/*
 * Draws a month calendar with notes for each day and a list of festivals, and keeps the festival
 * table filled from a web API. On each composition calendarScreen calls fetchFestivalsOfYear,
 * which may enqueue a request whose callback inserts new festivals into Room. It then reads the
 * month's notes and festivals through activity-scoped view models and draws a phone or tablet
 * layout chosen by TabDevice. Tapping a festival copies its fields into the top-level vars here
 * and starts loadFestivalBitmap, which opens the festival popup when its download ends. The
 * popup's Next button composes festivalVerseScreen, which reads nextfestival, so a festival must
 * be tapped before it runs; tabRow and tabRowItemContent draw the two tabs and share one
 * PagerState with the HorizontalPager under them.
 */
package com.velrovan.nivbible.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.rememberScreenshotController
import com.velrovan.nivbible.Entity.roomEntity.calendar_notes
import com.velrovan.nivbible.Entity.roomEntity.local_festival_srorage
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.api_festival_viewmodel
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.calendar_note_viewModel
import com.velrovan.nivbible.viewModel.local_festival_storage_viewmodel
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The festival popup's picture: the last one loaded, kept when a later download fails; null until
 * one loads, and the popup then has a plain background.
 */
var festivalPopupBitmap: Bitmap? = null

/**
 * Title of the festival last tapped, set by festivalTapped and read by the festival popup and
 * festivalVerseScreen. As a top-level var it outlives the screen and keeps its last value when the
 * calendar is opened again.
 */
var festival_name = ""
/**
 * Description of the festival last tapped; it is written and read by the same code as
 * festival_name.
 */
var description = ""
/**
 * The tapped festival's date as text in "dd-MMM-yyyy", for example 25-Dec-2024; only the festival
 * popup shows it.
 */
var date = ""
/**
 * Chooses the branch in fetchFestivalsOfYear. While false, a year already stored is not requested
 * again unless January is shown; while true, the request is sent on every call. A response with
 * result "1" sets it back to false.
 */
var filterEnable = false
var image = ""
/**
 * Colour of the popup's Share and Next buttons, as a string for Color.parseColor. When it is
 * empty, the popup sets it to "#ff5959" before drawing, and it keeps that value from then on.
 */
var buttoncolor = ""

/** The festival last tapped; the next screen draws its verse. */
lateinit var nextfestival: local_festival_srorage

/**
 * Composable for the whole calendar screen. mainActivity is the ViewModelStoreOwner for every view
 * model it gets, so those instances are shared with other screens of that activity. Screen state
 * lives in remembered holders, so it survives recomposition but starts over when the screen leaves
 * composition; the festival details and the popup picture live in top-level vars and persist
 * instead. Dialogs, the popup and the verse screen are composed after the main layout, each gated
 * by its own flag or picker string.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun calendarScreen(mainActivity: MainActivity, navController: NavHostController) {
    // MainActivity is a Context, so it serves both for the preference reads through
    // utils.sharedHelper and for the window service in TabDevice.
    val context: Context = mainActivity
    // Night mode forces a black header, on the top bar and the dialogs. With no stored theme, the
    // header falls back to "#3e54af". Any stored theme must be a string that Color.parseColor
    // accepts.
    val nightMode = utils.sharedHelper.getBoolean(context, utils.dark)
    val headerColor =
        if (nightMode) {
            Color.parseColor("#000000")
        } else {
            if (utils.sharedHelper.getString(context, utils.theme).isNullOrEmpty()) {
                Color.parseColor("#3e54af")
            } else {
                Color.parseColor(
                    utils.sharedHelper.getString(context, utils.theme)
                )
            }
        }

    rememberScreenshotController()
    val imageBitmapForSearch: MutableState<Bitmap?> = remember { mutableStateOf(null) }

    // These formatters use the default locale and time zone. The month name is locale text, so it
    // is a different word on a device set to another language. "M" and "d" give no leading zero,
    // for example 3 for March and 5 for the 5th.
    val monthNameFormat = SimpleDateFormat("MMMM")
    val monthNumberFormat = SimpleDateFormat("M")
    val dayNumberFormat = SimpleDateFormat("d")
    val yearNumberFormat = SimpleDateFormat("yyyy")
    // Passed only to MonthGrid in the month picker.
    var dayOfTheWeek = SimpleDateFormat("EEEE")

    // Parses "day-month-year" strings. Lenient parsing also accepts one-digit fields, so
    // "5-3-2024" and "05-03-2024" both give 5 March 2024 at 00:00 local time. It is used for the
    // start of today here and for each saved note's date.
    val monthday = SimpleDateFormat("dd-MM-yyyy")
    // Formats dates as "dd-MMM-yyyy", for example 05-Mar-2024, for the popup date and the tablet's
    // line for today. The month abbreviation follows the default locale.
    val changeFormat = SimpleDateFormat("dd-MMM-yyyy")

    Calendar.getInstance().timeInMillis

    // Room-backed festival view model, scoped to mainActivity, so fetchFestivalsOfYear gets this
    // same instance when it looks it up by class.
    var festivalviewmodel =
        ViewModelProvider(mainActivity).get(local_festival_storage_viewmodel::class.java)

    // Opens the note editor dialog. A day cell tap sets it, and Save, Cancel or dismissal clear
    // it.
    var alertDisplayer = remember { mutableStateOf(false) }
    // Opens the delete dialog for selectedDay; a note's close icon sets it.
    var delete = remember { mutableStateOf(false) }
    // Opens the festival popup. Only loadFestivalBitmap's onPostExecute sets it to true, and Next,
    // the close icon and dismissal clear it.
    var festivalPopupOpen = remember { mutableStateOf(false) }
    // True while the festival image downloads; loadingDialog at the end of the screen receives it.
    var bitmapLoading = remember { mutableStateOf(false) }
    // Position of the tapped festival in monthFestivals; both layouts write it before
    // festivalTapped runs.
    var festivalIndex = remember { mutableStateOf(0) }

    // Short month labels handed to MonthGrid. They are fixed English text, unlike mm, which
    // follows the device locale.
    var monthlist = listOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec"
    )

    // The Calendar that every view of the month reads. It starts at the current time and is
    // changed in place with add and set, so the holder keeps the same object and these changes
    // alone do not recompose. The recomposition comes from the writes to mm, yy, noofDays and
    // daystartwith that follow each change.
    var shownMonth = remember { mutableStateOf(Calendar.getInstance()) }
    // Holds one less than the number of days in the shown month: a 31-day month stores 30, and
    // February of a leap year stores 28. The grid draws noofDays + 1 cells, numbered 1 up to the
    // last day.
    var noofDays = remember { mutableStateOf(shownMonth.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1) }
    // This is the full month name in the default locale (pattern "MMMM"), for display and the
    // notes queries. The festival queries and the arrow limits read the month number from
    // shownMonth instead, so they hold in any device language.
    var mm = remember { mutableStateOf(monthNameFormat.format(shownMonth.value.timeInMillis)) }
    // The shown year as an Int. The notes and festival queries and the year text read it, and
    // fetchFestivalsOfYear writes it from shownMonth on each composition.
    var yy = remember { mutableStateOf(shownMonth.value.get(Calendar.YEAR)) }

    // "MonthOn"/"YearOn" open the month or year picker, "MonthOff"/"YearOff" close it
    var monthYearPickerEvent = remember { mutableStateOf("MonthOff") }
    // True while the month or year picker is open. The two arrows read it to grey out and ignore
    // taps, so the month cannot change under an open picker.
    var popup = remember { mutableStateOf(false) }

    // Today's day, month and year are read as separate numbers, joined as "d-M-yyyy" and parsed
    // back, which drops the time of day. At 15:40 on 5 March 2024, todayStart is 5 March 2024 at
    // 00:00 local time, and its millis are what the notes and festival queries receive.
    var currentDay = dayNumberFormat.format(System.currentTimeMillis()).toInt()
    var currentMonth = monthNumberFormat.format(System.currentTimeMillis()).toInt()
    var currentYear = yearNumberFormat.format(System.currentTimeMillis()).toInt()
    var todayStart =
        monthday.parse(currentDay.toString() + "-" + currentMonth.toString() + "-" + currentYear.toString()) as Date

    println("currentdtae Milsec " + todayStart.time)

    // Runs on every composition, before the grid values are read. Every writer of yy also writes
    // the same year into shownMonth, so this leaves the Calendar's year unchanged.
    shownMonth.value.set(Calendar.YEAR, yy.value)

    var calendarNoteText = remember { mutableStateOf("") }
    var calendarTitle = remember { mutableStateOf("") }

    // Pins the shown Calendar to the 1st on every composition. DAY_OF_WEEK below then gives the
    // weekday of the month's first day, and a later add of one month cannot clamp the day. From 31
    // January 2024, adding a month would land on 29 February; from 1 January it lands on 1
    // February.
    shownMonth.value.set(Calendar.DAY_OF_MONTH, 1)
    // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, which matches the header that starts
    // with Sunday. A month that begins on a Wednesday gives 4, so the grid draws 3 blank cells
    // first.
    var daystartwith = remember { mutableStateOf(shownMonth.value.get(Calendar.DAY_OF_WEEK)) }
    var calendarNoteColors = arrayListOf(
        "#2462aa",
        "#00944d",
        "#e9d147",
        "#ef9052",
        "#d14ae0",
        "#8d622b",
        "#f93f3d",
        "#ee1a62",
        "#9f2bac",
        "#693fb1",
        "#3e54af",
        "#0898ec",
        "#00abef",
        "#00bdd2",
        "#009689",
        "#41af5d",
        "#87c15d",
        "#ccdb5a",
        "#5e7d8a",
        "#7a5549",
        "#ff9534",
        "#ff5431",
    )

    // Called on every composition with the shown year, and each call may enqueue a network
    // request. Rows it inserts reach the screen through the observed festival LiveData, not
    // through this call.
    fetchFestivalsOfYear(mainActivity, yy, shownMonth)

    // Same activity scope as the festival view model. Both the queries below and the Save and
    // Delete buttons use this instance.
    var calendarNoteViewModel = ViewModelProvider(mainActivity).get(calendar_note_viewModel::class.java)

    // Observed with an empty initial list, so no day is bold until the first emission. A day is
    // drawn bold when daysWithNotes contains its day number.
    var daysWithNotes = calendarNoteViewModel.getNoteDays(mm.value, yy.value).observeAsState(initial = emptyList()).value

    // Day of the month the open dialog refers to, from 1 to 31. It is 0 until a day cell or a
    // note's close icon is tapped.
    var selectedDay = remember { mutableStateOf(0) }

    // These two notes queries return their lists directly rather than as LiveData, and they run
    // again on every composition. Each receives today's midnight millis, the month name in mm and
    // the year.
    val daybaseList =
        calendarNoteViewModel.getdatabyyearandmonthfororder(
            todayStart.time,
            mm.value,
            yy.value,
        )
    val realDaybaseList = calendarNoteViewModel.displaydatabymonthandyear_ex(todayStart.time, mm.value, yy.value)

    // Notes of the month in display order: the rows from displaydatabymonthandyear_ex come first,
    // then those from getdatabyyearandmonthfororder. A null or empty result adds nothing, so when
    // both are empty the Notes tab is empty and the tablet shows its no-data text.
    var monthNotes = ArrayList<calendar_notes>()
    if (!realDaybaseList.isNullOrEmpty()) {
        for (note in realDaybaseList) {
            monthNotes.add(note)
        }
    }
    if (!daybaseList.isNullOrEmpty()) {
        for (note in daybaseList) {
            monthNotes.add(note)
        }
    }

    // The month is sent as a 1-based number string: March → MONTH 2 → "3". The notes queries take
    // the month name in mm instead.
    val daybaseListFesti = festivalviewmodel.displaydatabymonthandyearorder(
        todayStart.time,
        (shownMonth.value.get(Calendar.MONTH) + 1).toString(),
        yy.value,
    ).observeAsState(initial = emptyList()).value

    val realDaybaseListFesti = festivalviewmodel.displaydatabymonthandyear_ex(
        todayStart.time,
        (shownMonth.value.get(Calendar.MONTH) + 1).toString(),
        yy.value
    ).observeAsState(initial = emptyList()).value

    println("dayswithspacer " + daybaseListFesti + " " + realDaybaseListFesti + " " + shownMonth.value.get(Calendar.MONTH))

    // Same merge for festivals. Both sources are observed with an empty initial list, so this list
    // stays empty until the LiveData first emits. Positions stored in festivalIndex refer to
    // this merged list.
    var monthFestivals = ArrayList<local_festival_srorage>()
    for (festival in realDaybaseListFesti) {
        monthFestivals.add(festival)
    }
    for (festival in daybaseListFesti) {
        monthFestivals.add(festival)
    }

    val allgetdayBaselistFesti = festivalviewmodel.getalldata.observeAsState(initial = emptyList()).value

    // Step of the up and down arrows, in months. Calendar.add also rolls the year, so one step
    // back from January 2024 gives December 2023, and yy follows.
    var decrement = 1
    var increment = 1

    YearMonth.of(1999, 2).lengthOfMonth()

    // Remembered once, so the Share button and the ScreenshotBox in the popup use the same
    // ScreenshotState across recompositions.
    val screenshotState = rememberScreenshotState()

    // Page colours follow the night-mode setting. At night the page is black, the text white and
    // the cards "#333333"; by day the page is white, the text black and the cards white. The
    // tablet's month arrows use a Black tint instead of fontColor.
    var bgColor = ComposeColor.White
    var fontColor = ComposeColor.Black
    var cardColor = ComposeColor.White
    if (utils.sharedHelper.getBoolean(context, utils.dark)) {
        bgColor = ComposeColor.Black
        fontColor = ComposeColor.White
        cardColor = ComposeColor(Color.parseColor("#333333"))
    } else {
        bgColor = ComposeColor.White
        fontColor = ComposeColor.Black
        cardColor = ComposeColor.White
    }

    // While true, the popup hides its Share and Next row and its close icon. Share sets it, and
    // the delayed post near the end of the screen resets it.
    var hidePopupButtons = remember { mutableStateOf(false) }
    // While true, festivalVerseScreen is composed after everything else. The popup's Next button
    // sets it, and the back handler clears it.
    var nextscreen = remember { mutableStateOf(false) }

    // Sets what the festival card and the next screen draw from the festival tapped, then loads
    // its image; loadFestivalBitmap opens the card once the download ends, with the picture it has.
    val festivalTapped = { festival: local_festival_srorage ->
        date = changeFormat.format(festival.festivel_date)
        festival_name = festival.festivel_title
        description = festival.festivel_description
        nextfestival = festival
        loadFestivalBitmap(mainActivity, festival.festivel_image, festivalPopupOpen, bitmapLoading)
    }

    // TabDevice picks the layout on each composition. The phone layout stacks the calendar card
    // above a one-column list for each tab. The tablet layout adds today's date, a legend row, a
    // two-column grid for each tab and a no-data text for an empty tab. Both layouts share all
    // state and the dialogs below.
    if (!TabDevice(context)) {
        Column(modifier = Modifier.background(bgColor)) {
            // The header colour depends on the night-mode setting. headerColor is already black at
            // night, so both arms give the same colour then.
            TopAppBar(
                modifier = Modifier.clip(RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)),
                backgroundColor = if (!utils.sharedHelper.getBoolean(context, utils.dark)) {
                    ComposeColor(headerColor)
                } else {
                    ComposeColor.Black
                }
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            if (!utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                                ComposeColor(headerColor)
                            } else {
                                ComposeColor.Black
                            }
                        )
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .clickable {
                                // Back arrow. It sends the same route as the system back handler
                                // at the end of the screen uses when no verse screen is open.
                                navController.navigate(Screen.home.route + "/null /null /null /null")
                            }
                            .align(Alignment.CenterStart),
                        tint = ComposeColor.White
                    )
                    Text(
                        text = stringResource(R.string.label_calendar),
                        modifier = Modifier.align(Alignment.Center),
                        color = ComposeColor.White,
                        fontSize = utils.fontsizefortoppar.sp
                    )
                }
            }
            // Calendar card, rounded at the bottom: the month and year selector with the two
            // arrows, the weekday header and the day grid.
            Card(
                shape = RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp),
                backgroundColor = cardColor,
                elevation = 20.dp
            ) {
                Column(modifier = Modifier.background(cardColor)) {
                    Spacer(modifier = Modifier.padding(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        Card(
                            modifier = Modifier
                                .height(40.dp)
                                .width(170.dp),
                            shape = RoundedCornerShape(5.dp),
                            backgroundColor = ComposeColor(Color.parseColor("#F3F3F3"))
                        ) {
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Tapping the month name opens the month picker, and tapping the
                                // year opens the year picker. Both set popup, so the arrows stop
                                // responding until the picker closes.
                                Text(
                                    text = mm.value,
                                    modifier = Modifier.clickable {
                                        monthYearPickerEvent.value = "MonthOn"
                                        popup.value = true
                                    }
                                )
                                Text(
                                    text = yy.value.toString(),
                                    modifier = Modifier.clickable {
                                        monthYearPickerEvent.value = "YearOn"
                                        popup.value = true
                                    }
                                )
                            }
                        }
                        // The up arrow steps back one month. It is disabled and greyed while a
                        // picker is open or while January 2017 is shown, the first month of the
                        // year picker's range, so the arrows cannot go earlier.
                        Icon(
                            painter = painterResource(R.drawable.up),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(5.dp)
                                .size(30.dp)
                                .clickable(
                                    enabled = !popup.value && !(yy.value == 2017 && shownMonth.value.get(Calendar.MONTH) == Calendar.JANUARY)
                                ) {
                                    // The order matters: shownMonth changes first, and every
                                    // derived value is read from it afterwards. Stepping back from
                                    // March 2024 gives February 2024: mm becomes that month's
                                    // name, yy stays 2024, noofDays becomes 28 and daystartwith
                                    // becomes 5, since the month starts on a Thursday.
                                    shownMonth.value.add(Calendar.MONTH, -decrement)
                                    mm.value = monthNameFormat.format(shownMonth.value.timeInMillis)
                                    yy.value = shownMonth.value.get(Calendar.YEAR)
                                    noofDays.value = shownMonth.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
                                    daystartwith.value = shownMonth.value.get(Calendar.DAY_OF_WEEK)
                                },
                            tint = if (popup.value || (yy.value == 2017 && shownMonth.value.get(Calendar.MONTH) == Calendar.JANUARY)) {
                                ComposeColor.LightGray
                            } else {
                                fontColor
                            }
                        )
                        // The down arrow steps forward one month and stops at December 2028, the
                        // last month of the year picker's range. From December 2027 it moves to
                        // January 2028, and yy becomes 2028.
                        Icon(
                            painter = painterResource(R.drawable.down),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(5.dp)
                                .size(30.dp)
                                .clickable(
                                    enabled = !popup.value && !(yy.value == 2028 && shownMonth.value.get(Calendar.MONTH) == Calendar.DECEMBER)
                                ) {
                                    // Same refresh as the up arrow, in the same order, with the
                                    // month moved forward.
                                    shownMonth.value.add(Calendar.MONTH, increment)
                                    mm.value = monthNameFormat.format(shownMonth.value.timeInMillis)
                                    yy.value = shownMonth.value.get(Calendar.YEAR)
                                    noofDays.value = shownMonth.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
                                    daystartwith.value = shownMonth.value.get(Calendar.DAY_OF_WEEK)
                                },
                            tint = if (popup.value || (yy.value == 2028 && shownMonth.value.get(Calendar.MONTH) == Calendar.DECEMBER)) {
                                ComposeColor.LightGray
                            } else {
                                fontColor
                            }
                        )
                    }
                    Spacer(modifier = Modifier.padding(5.dp))
                    Row(modifier = Modifier.background(cardColor)) {
                        // The weekday header starts with Sunday in red. The leading spaces and the
                        // equal weights place each label over its grid column.
                        Text(
                            text = "    " + mainActivity.resources.getString(R.string.label_Sun),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor.Red,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + mainActivity.resources.getString(R.string.label_Mon),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + mainActivity.resources.getString(R.string.label_Tue),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + mainActivity.resources.getString(R.string.label_Wed),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + mainActivity.resources.getString(R.string.label_Thu),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + mainActivity.resources.getString(R.string.label_Fri),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + mainActivity.resources.getString(R.string.label_Sat),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.padding(8.dp))
                    // Seven fixed columns, so cell k, counting from 0, lands in column k mod 7.
                    // The blank cells below push day 1 under its weekday label.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(7),
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp)
                    ) {
                        // blank cells before the first day of the month
                        items(daystartwith.value - 1) {
                            Box(modifier = Modifier.padding(5.dp))
                        }
                        // Day numbers come from the index, with index 0 as day 1, so the last cell
                        // is day noofDays + 1.
                        items(noofDays.value + 1) { index ->
                            val day = index + 1
                            Text(
                                text = day.toString(),
                                modifier = Modifier
                                    .padding(5.dp)
                                    .clickable {
                                        // Both fields are cleared before the editor opens, so it
                                        // never shows text typed for another day.
                                        selectedDay.value = day
                                        calendarTitle.value = ""
                                        calendarNoteText.value = ""
                                        alertDisplayer.value = true
                                    },
                                color = fontColor,
                                fontWeight = if (daysWithNotes.contains(day)) FontWeight.Bold else FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    Spacer(modifier = Modifier.padding(8.dp))
                }
            }
            Spacer(modifier = Modifier.padding(7.dp))
            // One PagerState is shared by tabRow and HorizontalPager. A tab tap scrolls the pager,
            // and the pager's current page decides which tab draws its indicator. Page 0 lists
            // festivals and page 1 lists notes.
            var pagerstate = rememberPagerState()
            festivalviewmodel.getalldata.observeAsState(initial = emptyList()).value
            var phoneTabTitles = listOf(
                mainActivity.resources.getString(R.string.label_Festivals),
                mainActivity.resources.getString(R.string.label_Notes)
            )
            Column {
                Card(
                    modifier = Modifier.wrapContentSize(),
                    backgroundColor = ComposeColor(
                        Color.parseColor(if (utils.sharedHelper.getBoolean(context, utils.dark)) "#000000" else "#FFFFFF")
                    ),
                    elevation = 10.dp
                ) {
                    // The title color is the opposite of the background: black on white by day,
                    // white on black at night. Tabs are 45 dp high with a 4 dp indicator.
                    tabRow(
                        phoneTabTitles,
                        if (!utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else "#FFFFFF",
                        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else "#FFFFFF",
                        45,
                        4,
                        "#fff491",
                        pagerstate,
                        iconsize = 8
                    )
                }
                // Two pages, matching the two tab titles; the page index picks the festival list
                // or the notes list.
                HorizontalPager(count = 2, state = pagerstate) { page ->
                    when (page) {
                        0 -> {
                            Column(modifier = Modifier.fillMaxSize()) {
                                LazyColumn(modifier = Modifier.fillMaxSize()) {
                                    // The index is the position in monthFestivals, the merged
                                    // list, and it is stored before festivalTapped starts the
                                    // image download.
                                    itemsIndexed(monthFestivals) { index, festival ->
                                        Card(
                                            modifier = Modifier
                                                .padding(5.dp)
                                                .fillMaxWidth()
                                                .clickable {
                                                    festivalIndex.value = index
                                                    festivalTapped(festival)
                                                },
                                            backgroundColor = cardColor
                                        ) {
                                            Text(
                                                text = festival.toString(),
                                                modifier = Modifier.padding(10.dp),
                                                color = fontColor
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        1 -> {
                            Column(modifier = Modifier.fillMaxSize()) {
                                LazyColumn(modifier = Modifier.fillMaxSize()) {
                                    // Each note card shows the note's toString text and a close
                                    // icon that opens the delete dialog.
                                    items(monthNotes) { note ->
                                        Card(
                                            modifier = Modifier
                                                .padding(5.dp)
                                                .fillMaxWidth(),
                                            backgroundColor = cardColor
                                        ) {
                                            Row(verticalAlignment = Alignment.CenterVertically) {
                                                Text(
                                                    text = note.toString(),
                                                    modifier = Modifier
                                                        .weight(1f)
                                                        .padding(10.dp),
                                                    color = fontColor
                                                )
                                                // The note's day goes to selectedDay, which the delete
                                                // dialog shows and deletes.
                                                Icon(
                                                    painter = painterResource(R.drawable.close),
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .size(20.dp)
                                                        .clickable {
                                                            selectedDay.value = note.day
                                                            delete.value = true
                                                        },
                                                    tint = fontColor
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Tablet layout. The month navigation, the dialogs and the state are the same as in the
        // phone branch above.
        Column(modifier = Modifier.background(bgColor)) {
            TopAppBar(
                modifier = Modifier.clip(RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)),
                backgroundColor = if (!utils.sharedHelper.getBoolean(context, utils.dark)) {
                    ComposeColor(headerColor)
                } else {
                    ComposeColor.Black
                }
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            if (!utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                                ComposeColor(headerColor)
                            } else {
                                ComposeColor.Black
                            }
                        )
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .clickable {
                                navController.navigate(Screen.home.route + "/null /null /null /null")
                            }
                            .align(Alignment.CenterStart),
                        tint = ComposeColor.White
                    )
                    Text(
                        text = stringResource(R.string.label_calendar),
                        modifier = Modifier.align(Alignment.Center),
                        color = ComposeColor.White
                    )
                }
            }
            Card(
                modifier = Modifier
                    .padding(20.dp)
                    .wrapContentHeight(),
                shape = RoundedCornerShape(15.dp),
                backgroundColor = cardColor,
                elevation = 20.dp
            ) {
                Column {
                    // Grey bar that holds the month and year selector, the arrows and today's
                    // date.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(ComposeColor(Color.parseColor("#E3E3E3"))),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row {
                            Card(
                                modifier = Modifier
                                    .height(50.dp)
                                    .width(190.dp),
                                shape = RoundedCornerShape(5.dp),
                                backgroundColor = ComposeColor(Color.parseColor("#FFFFFF"))
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxSize(),
                                    horizontalArrangement = Arrangement.SpaceEvenly,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = mm.value,
                                        modifier = Modifier.clickable {
                                            monthYearPickerEvent.value = "MonthOn"
                                            popup.value = true
                                        }
                                    )
                                    Text(
                                        text = yy.value.toString(),
                                        modifier = Modifier.clickable {
                                            monthYearPickerEvent.value = "YearOn"
                                            popup.value = true
                                        }
                                    )
                                }
                            }
                            Icon(
                                painter = painterResource(R.drawable.up),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(5.dp)
                                    .size(30.dp)
                                    .clickable(
                                        enabled = !popup.value && !(yy.value == 2017 && shownMonth.value.get(Calendar.MONTH) == Calendar.JANUARY)
                                    ) {
                                        // Same month step as the phone layout.
                                        shownMonth.value.add(Calendar.MONTH, -decrement)
                                        mm.value = monthNameFormat.format(shownMonth.value.timeInMillis)
                                        yy.value = shownMonth.value.get(Calendar.YEAR)
                                        noofDays.value = shownMonth.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
                                        daystartwith.value = shownMonth.value.get(Calendar.DAY_OF_WEEK)
                                    },
                                tint = if (popup.value || (yy.value == 2017 && shownMonth.value.get(Calendar.MONTH) == Calendar.JANUARY)) {
                                    ComposeColor.LightGray
                                } else {
                                    ComposeColor.Black
                                }
                            )
                            Icon(
                                painter = painterResource(R.drawable.down),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(5.dp)
                                    .size(30.dp)
                                    .clickable(
                                        enabled = !popup.value && !(yy.value == 2028 && shownMonth.value.get(Calendar.MONTH) == Calendar.DECEMBER)
                                    ) {
                                        shownMonth.value.add(Calendar.MONTH, increment)
                                        mm.value = monthNameFormat.format(shownMonth.value.timeInMillis)
                                        yy.value = shownMonth.value.get(Calendar.YEAR)
                                        noofDays.value = shownMonth.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
                                        daystartwith.value = shownMonth.value.get(Calendar.DAY_OF_WEEK)
                                    },
                                tint = if (popup.value || (yy.value == 2028 && shownMonth.value.get(Calendar.MONTH) == Calendar.DECEMBER)) {
                                    ComposeColor.LightGray
                                } else {
                                    ComposeColor.Black
                                }
                            )
                        }
                        Row {
                            // Today's date, not the shown month's, for example 05-Mar-2024. It is
                            // recomputed from the system clock on each composition.
                            Text(
                                text = changeFormat.format(System.currentTimeMillis()),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    Spacer(modifier = Modifier.padding(7.dp))
                    Row(
                        modifier = Modifier
                            .padding(start = 40.dp)
                            .background(cardColor)
                    ) {
                        Text(
                            text = "    " + stringResource(R.string.label_Sun),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor.Red,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + stringResource(R.string.label_Mon),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + stringResource(R.string.label_Tue),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + stringResource(R.string.label_Wed),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + stringResource(R.string.label_Thu),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + stringResource(R.string.label_Fri),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "    " + stringResource(R.string.label_Sat),
                            modifier = Modifier.weight(1f),
                            color = ComposeColor(Color.parseColor("#4285F4")),
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.padding(15.dp))
                    // Same day grid as the phone layout with wider side padding. The blank cells
                    // and day numbers follow daystartwith and noofDays in the same way.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(7),
                        modifier = Modifier.padding(start = 25.dp, end = 25.dp)
                    ) {
                        // blank cells before the first day of the month
                        items(daystartwith.value - 1) {
                            Box(modifier = Modifier.padding(5.dp))
                        }
                        items(noofDays.value + 1) { index ->
                            val day = index + 1
                            Text(
                                text = day.toString(),
                                modifier = Modifier
                                    .padding(5.dp)
                                    .clickable {
                                        selectedDay.value = day
                                        calendarTitle.value = ""
                                        calendarNoteText.value = ""
                                        alertDisplayer.value = true
                                    },
                                color = fontColor,
                                fontWeight = if (daysWithNotes.contains(day)) FontWeight.Bold else FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    Spacer(modifier = Modifier.padding(7.dp))
                    // Legend row only; its icons and labels take no clicks.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(cardColor),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row {
                            Icon(
                                painter = painterResource(R.drawable.festival),
                                contentDescription = null,
                                modifier = Modifier.padding(7.dp),
                                tint = fontColor
                            )
                            Text(
                                text = stringResource(R.string.label_Festivals),
                                color = fontColor
                            )
                        }
                        Row {
                            Image(
                                painter = painterResource(R.drawable.notes),
                                contentDescription = null,
                                modifier = Modifier.padding(7.dp)
                            )
                            Text(
                                text = stringResource(R.string.label_Notes),
                                color = fontColor
                            )
                        }
                        Row {
                            Image(
                                painter = painterResource(R.drawable.currentday),
                                contentDescription = null,
                                modifier = Modifier.padding(7.dp)
                            )
                            Text(
                                text = stringResource(R.string.Current_day),
                                color = fontColor
                            )
                        }
                    }
                    Spacer(modifier = Modifier.padding(7.dp))
                }
            }
            festivalviewmodel.getalldata.observeAsState(initial = emptyList()).value
            // The tablet tab titles are fixed English text, while the phone titles come from
            // string resources.
            val tabletTabTitles = listOf("Festivals of the month", "Notes")
            var pagerstate = rememberPagerState()
            // Tabs are 60 dp high; the selected one has an 8 dp indicator in "#284394".
            tabRow(tabletTabTitles, "#FFFFFF", "#6495ED", 60, 8, "#284394", pagerstate)
            HorizontalPager(count = 2, state = pagerstate) { page ->
                when (page) {
                    0 -> {
                        // An empty monthFestivals shows the no-data text instead of an empty grid.
                        // This includes the time before the first LiveData emission.
                        if (monthFestivals.isNotEmpty()) {
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(2),
                                modifier = Modifier.fillMaxSize()
                            ) {
                                itemsIndexed(monthFestivals) { index, festival ->
                                    Card(
                                        modifier = Modifier
                                            .padding(5.dp)
                                            .fillMaxWidth()
                                            .clickable {
                                                festivalIndex.value = index
                                                festivalTapped(festival)
                                            },
                                        backgroundColor = cardColor
                                    ) {
                                        Text(
                                            text = festival.toString(),
                                            modifier = Modifier.padding(10.dp),
                                            color = fontColor
                                        )
                                    }
                                }
                            }
                        } else {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(R.string.label_No_data_found),
                                    modifier = Modifier.padding(20.dp),
                                    color = fontColor,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                    1 -> {
                        // The notes list is plain data, so the no-data text shows whenever both
                        // notes queries returned nothing for the month.
                        if (monthNotes.isNotEmpty()) {
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(2),
                                modifier = Modifier.fillMaxSize()
                            ) {
                                items(monthNotes) { note ->
                                    Card(
                                        modifier = Modifier
                                            .padding(5.dp)
                                            .fillMaxWidth(),
                                        backgroundColor = cardColor
                                    ) {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            Text(
                                                text = note.toString(),
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .padding(10.dp),
                                                color = fontColor
                                            )
                                            Icon(
                                                painter = painterResource(R.drawable.close),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .size(20.dp)
                                                    .clickable {
                                                        selectedDay.value = note.day
                                                        delete.value = true
                                                    },
                                                tint = fontColor
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(R.string.label_No_data_found),
                                    modifier = Modifier.padding(20.dp),
                                    color = fontColor,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Month selection popup
    if (monthYearPickerEvent.value == "MonthOn") {
        // Month picker. Dismissal and Cancel both reset monthYearPickerEvent and popup together,
        // so the arrows work again once it closes.
        AlertDialog(
            onDismissRequest = {
                monthYearPickerEvent.value = "MonthOff"
                popup.value = false
            },
            buttons = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                        // MonthGrid receives the same state holders the arrows update, along with
                        // the short labels, the formatters, and the picker event and popup flags.
                        MonthGrid(monthlist, mm, shownMonth, noofDays, monthNameFormat, yy, daystartwith, dayOfTheWeek, monthYearPickerEvent, popup)
                    }
                    Spacer(modifier = Modifier.padding(5.dp))
                    Button(
                        onClick = {
                            monthYearPickerEvent.value = "MonthOff"
                            popup.value = false
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = ComposeColor(Color.parseColor("#94c3f2")))
                    ) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    Spacer(modifier = Modifier.padding(5.dp))
                }
            },
            shape = RoundedCornerShape(15.dp),
        )
    }
    // Year selection popup
    if (monthYearPickerEvent.value == "YearOn") {
        // Year picker, with the same closing rules as the month picker but using "YearOff".
        AlertDialog(
            onDismissRequest = {
                monthYearPickerEvent.value = "YearOff"
                popup.value = false
            },
            buttons = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                        // Years 2017 to 2028, the same range the arrows stop at; the twelve years
                        // fill four rows of three.
                        items((2017..2028).toList()) { year ->
                            Text(
                                text = year.toString(),
                                modifier = Modifier
                                    .padding(10.dp)
                                    .clickable {
                                        // Only the year changes; the month and the 1st stay as
                                        // they are. Going from February 2024 to 2023 drops
                                        // noofDays from 28 to 27, because 2023 is not a leap year,
                                        // and daystartwith is read again for the new first
                                        // weekday.
                                        shownMonth.value.set(Calendar.YEAR, year)
                                        yy.value = year
                                        mm.value = monthNameFormat.format(shownMonth.value.timeInMillis)
                                        noofDays.value = shownMonth.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
                                        daystartwith.value = shownMonth.value.get(Calendar.DAY_OF_WEEK)
                                        // The picker closes in the same click as the update, so
                                        // the arrows are enabled again on the next composition,
                                        // which shows the new year.
                                        monthYearPickerEvent.value = "YearOff"
                                        popup.value = false
                                    },
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    Spacer(modifier = Modifier.padding(5.dp))
                    Button(
                        onClick = {
                            monthYearPickerEvent.value = "YearOff"
                            popup.value = false
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = ComposeColor(Color.parseColor("#94c3f2")))
                    ) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    Spacer(modifier = Modifier.padding(5.dp))
                }
            },
            shape = RoundedCornerShape(15.dp),
        )
    }

    // Note editor for the selected day
    if (alertDisplayer.value) {
        // Text sizes and field sizes for the two layouts; TabDevice is asked again at each place
        // they are used.
        var tabletTextSize = 25
        var phoneTextSize = 18
        var tabletNoteFieldHeight = 230.dp
        var tabletFieldWidth = 370.dp
        var phoneNoteFieldHeight = 140.dp
        var phoneFieldWidth = 270.dp
        AlertDialog(
            onDismissRequest = {
                alertDisplayer.value = false
            },
            buttons = {
                Card(
                    modifier = Modifier
                        .border(2.dp, ComposeColor.LightGray, RoundedCornerShape(20.dp))
                        .background(ComposeColor.White)
                        .wrapContentHeight()
                        .width(if (TabDevice(mainActivity)) 500.dp else 400.dp)
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Dialog title such as "5 March 2024", built from selectedDay and the
                        // shown month and year.
                        Text(
                            text = selectedDay.value.toString() + " " + mm.value + " " + yy.value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ComposeColor(headerColor))
                                .padding(5.dp),
                            color = ComposeColor.White,
                            fontSize = (if (TabDevice(mainActivity)) tabletTextSize else phoneTextSize).sp,
                            textAlign = TextAlign.Center
                        )
                        OutlinedTextField(
                            value = calendarTitle.value,
                            onValueChange = { calendarTitle.value = it },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(if (TabDevice(mainActivity)) tabletFieldWidth else phoneFieldWidth)
                        )
                        OutlinedTextField(
                            value = calendarNoteText.value,
                            onValueChange = { calendarNoteText.value = it },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(if (TabDevice(mainActivity)) tabletFieldWidth else phoneFieldWidth)
                                .height(if (TabDevice(mainActivity)) tabletNoteFieldHeight else phoneNoteFieldHeight)
                        )
                        // Save stores a new note and closes the dialog. The month stored is
                        // mm.value, the same locale month name the notes queries send, and the day
                        // and year are stored as numbers beside it. For day 5 of March 2024, the
                        // parsed string is "5-3-2024".
                        Button(
                            onClick = {
                                // date is the day at 00:00, what the notes queries compare with
                                // today.
                                calendarNoteViewModel.insertdata(
                                    calendar_notes(
                                        0,
                                        calendarTitle.value,
                                        calendarNoteText.value,
                                        monthday.parse(selectedDay.value.toString() + "-" + (shownMonth.value.get(Calendar.MONTH) + 1) + "-" + yy.value)!!.time,
                                        selectedDay.value,
                                        mm.value,
                                        yy.value
                                    )
                                )
                                alertDisplayer.value = false
                            },
                            modifier = Modifier.padding(5.dp)
                        ) {
                            Text(text = "Save")
                        }
                        // Cancel only closes the dialog; the typed text is cleared on the next day
                        // tap.
                        Button(
                            onClick = { alertDisplayer.value = false },
                            modifier = Modifier.padding(5.dp)
                        ) {
                            Text(text = stringResource(android.R.string.cancel))
                        }
                    }
                }
            },
            shape = RoundedCornerShape(20.dp),
        )
    }

    // Delete dialog for selectedDay in the shown month and year.
    if (delete.value) {
        AlertDialog(
            onDismissRequest = {
                delete.value = false
            },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .width(320.dp)
                ) {
                    Column(
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = selectedDay.value.toString() + " " + mm.value + " " + yy.value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ComposeColor(headerColor))
                                .padding(5.dp),
                            color = ComposeColor.White,
                            textAlign = TextAlign.Center
                        )
                        // deletedata receives the day, the month name and the year, not a note's
                        // row; the dialog closes right after the call.
                        Button(onClick = {
                            calendarNoteViewModel.deletedata(selectedDay.value, mm.value, yy.value)
                            delete.value = false
                        }) {
                            Text(text = "Delete")
                        }
                        Button(onClick = { delete.value = false }) {
                            Text(text = stringResource(android.R.string.cancel))
                        }
                    }
                }
            },
            shape = RoundedCornerShape(20.dp),
        )
    }

    // Festival popup, opened by loadFestivalBitmap after a tap. The picture fills the 300×450 dp
    // box, the date, name and description are drawn in white 100 dp below its top, and the button
    // row sits at its bottom.
    if (festivalPopupOpen.value) {
        // Gives buttoncolor a value before Color.parseColor reads it below, since parseColor
        // rejects a string that names no colour.
        if (buttoncolor == "") {
            buttoncolor = "#ff5959"
        }
        Dialog(
            onDismissRequest = { festivalPopupOpen.value = false }
        ) {
            Box(
                modifier = Modifier
                    .height(450.dp)
                    .width(300.dp)
            ) {
                // With no picture, the box is filled dark grey, so the white text stays readable.
                ScreenshotBox(screenshotState = screenshotState) {
                    festivalPopupBitmap?.let {
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    } ?: Box(modifier = Modifier.fillMaxSize().background(ComposeColor.DarkGray))
                }
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(0.dp, 100.dp)
                ) {
                    Text(
                        text = date,
                        modifier = Modifier
                            .padding(utils.size10.dp)
                            .fillMaxWidth(),
                        color = ComposeColor.White,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = festival_name,
                        modifier = Modifier
                            .padding(utils.size10.dp)
                            .fillMaxWidth(),
                        color = ComposeColor.White,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = description,
                        modifier = Modifier.padding(utils.size10.dp),
                        color = ComposeColor.White,
                        textAlign = TextAlign.Center
                    )
                }
                if (!hidePopupButtons.value) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Share sets hidePopupButtons, which hides the button row and the close icon for
                        // 800 ms, and shares the card captured while they are hidden.
                        Button(
                            onClick = {
                                hidePopupButtons.value = true
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // capture may return null, and then nothing is shared. The
                                    // capture runs 500 ms after the tap, while the buttons are
                                    // still hidden.
                                    screenshotState.capture()?.let {
                                        utils.shareImageBitmap(it, "", mainActivity)
                                    }
                                }, 500)
                            },
                            modifier = Modifier
                                .height(35.dp)
                                .width(120.dp),
                            shape = RoundedCornerShape(5.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ComposeColor(Color.parseColor(buttoncolor.toString()))
                            )
                        ) {
                            Text(text = "Share", color = ComposeColor.White)
                        }
                        // The popup is closed before nextscreen is raised, so the dialog is gone
                        // when festivalVerseScreen is composed.
                        Button(
                            onClick = {
                                festivalPopupOpen.value = false
                                nextscreen.value = true
                            },
                            modifier = Modifier
                                .height(35.dp)
                                .width(120.dp),
                            shape = RoundedCornerShape(5.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ComposeColor(Color.parseColor(buttoncolor.toString()))
                            )
                        ) {
                            Text(text = "Next", color = ComposeColor.White)
                        }
                    }
                    // The close icon is drawn rotated 45° in the top end corner. Like the buttons,
                    // it is hidden while a share capture runs.
                    Icon(
                        painter = painterResource(R.drawable.close),
                        contentDescription = null,
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .align(Alignment.TopEnd)
                            .rotate(45f)
                            .padding(6.dp)
                            .clickable { festivalPopupOpen.value = false },
                        tint = ComposeColor.White
                    )
                }
                Spacer(modifier = Modifier.padding(10.dp))
            }
        }
    }

    // nextfestival must be set before this runs. nextscreen is raised only from the popup, which
    // opens only after festivalTapped.
    if (nextscreen.value) {
        festivalVerseScreen(navController, mainActivity, nextscreen)
    }

    // While hidePopupButtons is true, the Share/Next row and the close icon are not composed. Each composition
    // with hidePopupButtons true posts another 800 ms reset on the main looper. Every one of them only writes
    // false, so extra posts repeat the same write.
    if (hidePopupButtons.value) {
        Handler(Looper.getMainLooper()).postDelayed({
            hidePopupButtons.value = false
        }, 800)
    }

    // loadFestivalBitmap sets and clears bitmapLoading, and it is handed here on every
    // composition.
    loadingDialog(bitmapLoading)

    // Back first closes the verse screen if it is open. Otherwise it goes to the home route, the
    // same as the top bar's back arrow.
    BackHandler {
        if (nextscreen.value) {
            nextscreen.value = false
        } else {
            navController.navigate(Screen.home.route + "/null /null /null /null")
        }
    }
}

// The festival's own screen, composed over the calendar: its title, description and the verse its
// book, chapter and verse numbers (0-based) name. Back closes it (calendarScreen's BackHandler).
@Composable
fun festivalVerseScreen(navController: NavHostController, mainActivity: MainActivity, nextscreen: MutableState<Boolean>) {
    // Both view models are taken from the activity scope, so these are the same instances other
    // screens of mainActivity get.
    val verseViewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val book = nextfestival.book_number.toInt()
    val chapter = nextfestival.chapter_number.toInt()
    val verse = nextfestival.verse_number.toInt()
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val fontColor = if (dark) ComposeColor.White else ComposeColor.Black
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (dark) ComposeColor.Black else ComposeColor.White)
            .padding(20.dp)
    ) {
        Text(text = festival_name, color = fontColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.padding(5.dp))
        Text(text = description, color = fontColor)
        Spacer(modifier = Modifier.padding(10.dp))
        // The reference adds 1 to the stored chapter and verse. Book 0, chapter 2, verse 15 prints
        // the name getBookname returns for 0, followed by "3:16".
        Text(
            text = bibleViewModel.getBookname(book) + " " + (chapter + 1) + ":" + (verse + 1),
            color = fontColor,
            fontWeight = FontWeight.Bold
        )
        // getverse takes the same 0-based numbers that are stored.
        Text(text = verseViewModel.getverse(book, chapter, verse), color = fontColor)
    }
}

// Fetches the festivals of the given year from the API and stores the ones not yet saved in Room.
@SuppressLint("SuspiciousIndentation")
@RequiresApi(Build.VERSION_CODES.S)
@Throws(InterruptedException::class)
fun fetchFestivalsOfYear(
    mainActivity: MainActivity,
    festival_year: MutableState<Int>,
    month: MutableState<Calendar>
) {
    // Writes the shown year back to the caller's state. The calendar screen passes yy and
    // shownMonth, which already agree, so this keeps yy in step with the Calendar.
    festival_year.value = month.value.get(Calendar.YEAR)


    // Two view models from the same activity scope: one issues the Retrofit call, and the other
    // reads and writes the festival table.
    val apiViewModel =
        ViewModelProvider(mainActivity)[api_festival_viewmodel::class.java]
    var festivalRoomViewModel: local_festival_storage_viewmodel
    festivalRoomViewModel =
        ViewModelProvider(mainActivity)[local_festival_storage_viewmodel::class.java]
              // Logging only: it prints last_fetched_year of the last row festivalsOfYear returns
              // for the year. The list is queried again for each access inside the message.
              if (!festivalRoomViewModel.festivalsOfYear(festival_year.value.toString()).isNullOrEmpty()){
                  println("getlastfestchedyar ${ festivalRoomViewModel!!.festivalsOfYear(festival_year.value.toString())[festivalRoomViewModel!!.festivalsOfYear(festival_year.value.toString()).size -1].last_fetched_year}")


            }
    // Local formatters: "M" gives the month number and "d" gives the day of the month, both
    // without a leading zero. They decide the January rule below and fill each stored festival's
    // markarayear and markara_day.
    val markarayear = SimpleDateFormat("M")
    val markarayday = SimpleDateFormat("d")

    // When checkForInternet reports no connection, nothing is requested, and the screen shows only
    // the festivals already stored.
    if (checkForInternet(mainActivity)) {
        // Normal branch. For any shown month other than January, a year that isAvailable already
        // reports is not requested again; in January the request is always sent. Showing March
        // 2024 with 2024 rows stored sends nothing, while showing January 2024 sends the request
        // again.
        if (!filterEnable ) {
            if (markarayear.format(month.value.timeInMillis).toInt() != 1) {
               if (festivalRoomViewModel!!.isAvailable(festival_year.value.toString())){
                   return
               }
            }
            println("statususer Normalcall")
            // The third argument is the last_fetched_year of the last row festivalsOfYear returns for
            // this year. If isAvailable reports the year as absent, it is "0".
            apiViewModel.getFestivals(
                "1", festival_year.value.toString(),
                (if (festivalRoomViewModel!!.isAvailable(festival_year.value.toString()) )(festivalRoomViewModel!!.festivalsOfYear(festival_year.value.toString())[festivalRoomViewModel!!.festivalsOfYear(festival_year.value.toString()).size -1].last_fetched_year.toString()) else (0.toString()))
            )
                .enqueue(object : Callback<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage> {
                    // On Android, Retrofit delivers this callback on the main thread.
                    override fun onResponse(
                        call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>,
                        responc: Response<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>
                    ) {
                        println("responc8evalue ${responc?.body()?.data}")
                        println("checkvaliable ${festivalRoomViewModel!!.isAvailable(festival_year.value.toString())}")
                        // Rows are stored only when the HTTP code is 200 and the body's result is
                        // "1". Any other code or result leaves the table unchanged.
                        if (responc.code() == 200) {
                            if (responc!!.body()!!.result == "1") {
                                // Clears the filter flag, so the next call follows the normal
                                // branch.
                                filterEnable = false

                                // The range 0..size-1 is empty when data is empty, so an empty
                                // list stores nothing.
                                for (i in 0..responc!!.body()!!.data.size - 1) {
                                    // Each API record is copied field by field. markarayear and
                                    // markara_day are derived here from festivel_date, so a
                                    // festival on 25 December gives "12" and "25".
                                    val festivelobject = local_festival_srorage(
                                        background_image = responc!!.body()!!.data[i].background_image,
                                        book_number = responc!!.body()!!.data[i].book_number,
                                        calendar_id = responc!!.body()!!.data[i].calendar_id,
                                        category_id = responc!!.body()!!.data[i].category_id,
                                        chapter_number = responc!!.body()!!.data[i].chapter_number,
                                        country = responc!!.body()!!.data[i].country,
                                        district = responc!!.body()!!.data[i].district,
                                        fasting_end_date = responc!!.body()!!.data[i].fasting_end_date,
                                        fasting_start_date = responc!!.body()!!.data[i].fasting_start_date,
                                        festivel_date = responc!!.body()!!.data[i].festivel_date,
                                        festivel_description = responc!!.body()!!.data[i].festivel_description,
                                        festivel_image = responc!!.body()!!.data[i].festivel_image,
                                        festivel_short_description = responc!!.body()!!.data[i].festivel_short_description,
                                        festivel_title = responc!!.body()!!.data[i].festivel_title,
                                        festivel_type = responc!!.body()!!.data[i].festivel_type,
                                        last_fetched_year = responc!!.body()!!.data[i].last_fetched_year,
                                        state = responc!!.body()!!.data[i].state,
                                        theme_color = responc!!.body()!!.data[i].theme_color,
                                        verse_number = responc!!.body()!!.data[i].verse_number,
                                        year = responc!!.body()!!.data[i].year,
                                        markarayear = markarayear.format(responc!!.body()!!.data[i].festivel_date),
                                        markara_day = markarayday.format(responc!!.body()!!.data[i].festivel_date),
                                    )
                                    // A record is inserted only when isAvailableFestivalDate
                                    // reports nothing stored for its date. The check is given the
                                    // date alone.
                                    if (!festivalRoomViewModel!!.isAvailableFestivalDate(
                                            responc!!.body()!!.data[i].festivel_date
                                        )
                                    ) {
                                        festivalRoomViewModel.insertdata(festivelobject)
                                    }

                                }
                            }
                        }
                    }

                    // A failed call is only logged. The next composition of the calendar calls
                    // fetchFestivalsOfYear again and may send the request again.
                    override fun onFailure(call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>, t: Throwable) {
                        println("Api Error ${t.message}")
                    }
                })

        }else{
            // Filter branch: there is no isAvailable check and no January rule, so every call
            // sends the request.
            println("statususer filtercall")
          // getMaxFetchedYear is only logged here. The request below still sends the last row's
          // last_fetched_year, the same as the normal branch.
          println("lastfetchedyear ${festivalRoomViewModel?.getMaxFetchedYear(festival_year.value.toString())}")
            apiViewModel.getFestivals(
                "1", festival_year.value.toString(),
                (if (festivalRoomViewModel!!.isAvailable(festival_year.value.toString()) )(festivalRoomViewModel!!.festivalsOfYear(festival_year.value.toString())[festivalRoomViewModel!!.festivalsOfYear(festival_year.value.toString()).size -1].last_fetched_year.toString()) else (0.toString()))
            )
                    .enqueue(object :
                        Callback<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage> {
                        // This callback matches the one in the normal branch. It requires status
                        // 200 and result "1", clears filterEnable, and inserts each record whose
                        // date is not yet stored.
                        override fun onResponse(
                            call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>,
                            responc: Response<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>
                        ) {
                            println("responc8evalue ${responc?.body()?.data}")
                            println("checkvaliable ${festivalRoomViewModel!!.isAvailable(festival_year.value.toString())}")
                            if (responc.code() == 200) {
                                if (responc!!.body()!!.result == "1") {
                                    filterEnable = false

                                    for (i in 0..responc!!.body()!!.data.size - 1) {
                                        val festivelobject = local_festival_srorage(
                                            background_image = responc!!.body()!!.data[i].background_image,
                                            book_number = responc!!.body()!!.data[i].book_number,
                                            calendar_id = responc!!.body()!!.data[i].calendar_id,
                                            category_id = responc!!.body()!!.data[i].category_id,
                                            chapter_number = responc!!.body()!!.data[i].chapter_number,
                                            country = responc!!.body()!!.data[i].country,
                                            district = responc!!.body()!!.data[i].district,
                                            fasting_end_date = responc!!.body()!!.data[i].fasting_end_date,
                                            fasting_start_date = responc!!.body()!!.data[i].fasting_start_date,
                                            festivel_date = responc!!.body()!!.data[i].festivel_date,
                                            festivel_description = responc!!.body()!!.data[i].festivel_description,
                                            festivel_image = responc!!.body()!!.data[i].festivel_image,
                                            festivel_short_description = responc!!.body()!!.data[i].festivel_short_description,
                                            festivel_title = responc!!.body()!!.data[i].festivel_title,
                                            festivel_type = responc!!.body()!!.data[i].festivel_type,
                                            last_fetched_year = responc!!.body()!!.data[i].last_fetched_year,
                                            state = responc!!.body()!!.data[i].state,
                                            theme_color = responc!!.body()!!.data[i].theme_color,
                                            verse_number = responc!!.body()!!.data[i].verse_number,
                                            year = responc!!.body()!!.data[i].year,
                                            markarayear = markarayear.format(responc!!.body()!!.data[i].festivel_date),
                                            markara_day = markarayday.format(responc!!.body()!!.data[i].festivel_date),
                                        )
                                        if (!festivalRoomViewModel!!.isAvailableFestivalDate(
                                                responc!!.body()!!.data[i].festivel_date
                                            )
                                        ) {
                                            festivalRoomViewModel.insertdata(festivelobject)
                                        }

                                    }
                                }
                            }
                        }

                        override fun onFailure(call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>, t: Throwable) {
                            println("Api Error ${t.message}")
                        }
                    })

        }
    }
}

/**
 * Returns the weekday name, in the default locale, of a "dd-MM-yyyy" date: "05-03-2024" gives
 * "Tuesday" in English. Input that cannot be parsed makes parse throw ParseException.
 */
fun weekdayName(input: String): String {
    val sdf = SimpleDateFormat("dd-MM-yyyy")
    val d = sdf.parse(input)
    val dayOfTheWeek = SimpleDateFormat("EEEE").format(d)
    return dayOfTheWeek
}

/**
 * True for a screen whose shorter side is above 480 dp and whose longer side is above 640 dp. The
 * real display size, including system bars, is read in pixels and converted with pxToDp. Taking
 * the min and max gives the same answer in both orientations: 1600×2560 px at 320 dpi is 800×1280
 * dp, a tablet, while 1080×2400 px at 440 dpi is 393×873 dp, not one.
 */
fun TabDevice(context: Context): Boolean {
    val size = Point()

    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    windowManager.defaultDisplay.getRealSize(size)

    size.x = pxToDp(windowManager, size.x)
    size.y = pxToDp(windowManager, size.y)

    val smallestWidthDp =
        if (size.x > size.y) size.y else size.x // in this version you can consider smallestWidth as min(size.x,size.y) function.
    val largestWidthDp =
        if (size.x > size.y) size.x else size.y // in this version you can consider largestWidthDp as max(size.x,size.y)

    // A tablet has its shorter side above 480dp and its longer side above 640dp
    val isTabDevice = smallestWidthDp > 480 && largestWidthDp > 640

    return isTabDevice
}

/**
 * Converts pixels to dp as px × 160 / densityDpi, rounded to the nearest Int, so 1080 px at 480
 * dpi is 360 dp. It reads the real display metrics on every call.
 */
fun pxToDp(windowManager: WindowManager, px: Int): Int {
    val display = windowManager.defaultDisplay

    val displayMetrics = DisplayMetrics()
    display.getRealMetrics(displayMetrics)

    val densityDpi = displayMetrics.densityDpi
    return (px.toFloat() / densityDpi * 160).roundToInt()
}

/**
 * Draws the tab strip as a grid with one column per title. The grid's background is
 * indicatorcolor, and each tab paints its own background over all of its height except the
 * indicator strip of the selected tab, so that strip is what shows as the indicator. titles must
 * not have more entries than iconlist's two, since each tab reads iconlist at its own index.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun tabRow(
    titles: List<String>,
    titlecolor: String,
    background: String,
    height: Int,
    indicatorheight: Int,
    indicatorcolor: String,
    pagerstate: PagerState,
    radius :Int = 0,
    start_end_padding :Int = 0,
    fontsize: Int = 16,
    iconsize: Int = 0

) {
    val context = LocalContext.current
    val iconlist = listOf(
        R.drawable.festival,
        R.drawable.notes
    )
    // Scope remembered with tabRow and passed to each tab for the pager's scroll animation.
    val scope = rememberCoroutineScope()
    LazyVerticalGrid(
        columns = GridCells.Fixed(titles.size),
        modifier = Modifier
            .clip(RoundedCornerShape(radius.dp))
            .padding(start = start_end_padding.dp, end = start_end_padding.dp)
            .background(ComposeColor(Color.parseColor(indicatorcolor))),
        content = {

            items(titles.size, itemContent = {
                tabRowItemContent(
                    background = background,
                    height = height,
                    pagerstate = pagerstate,
                    indicatorheight = indicatorheight,
                    scope = scope,
                    context = context,
                    iconlist = iconlist,
                    titlecolor = titlecolor,
                    titles = titles,
                    index = it,
                    fontsize = fontsize,
                    iconsize = iconsize

                )
            })
        }
    )

}



// One tab of tabRow: its icon and title on the background colour; the selected tab leaves its
// bottom indicatorheight dp open, where tabRow's indicator colour shows.
@OptIn(ExperimentalPagerApi::class)
@Composable
fun tabRowItemContent(
    background: String,
    height: Int,
    pagerstate: PagerState,
    indicatorheight: Int,
    scope: CoroutineScope,
    context: Context,
    iconlist: List<Int>,
    titlecolor: String,
    titles: List<String>,
    index: Int,
    fontsize: Int = 16,
    iconsize: Int = 0
) {
    Column(
        modifier = Modifier
            .height(height.dp)
            .clickable {
                // The scope is tied to tabRow, so a running scroll animation is cancelled if
                // tabRow leaves composition.
                scope.launch {
                    pagerstate.animateScrollToPage(index)
                }
            }
    ) {
        // The selected tab's row is shortened by indicatorheight while the column keeps the full
        // height. With 45 and 4, the row is 41 dp and the bottom 4 dp show the grid's
        // indicatorcolor.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height((if (pagerstate.currentPage == index) height - indicatorheight else height).dp)
                .background(ComposeColor(Color.parseColor(background)))
                .padding(vertical = iconsize.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icons come from iconlist by position: tab 0 gets the festival icon and tab 1 gets
            // the notes icon.
            Image(
                painter = painterResource(iconlist[index]),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .size(20.dp)
            )
            Text(
                text = titles[index],
                color = ComposeColor(Color.parseColor(titlecolor)),
                fontSize = fontsize.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Remembered once per call site, so the same ScreenshotState survives recompositions; timeout is
 * passed to it unchanged.
 */
@Composable
fun rememberScreenshotState(
    timeout: Long = 250L
): ScreenshotState {
    return remember {
        ScreenshotState(timeout)
    }
}

/**
 * Downloads the festival picture into festivalPopupBitmap in doInBackground and opens the popup
 * afterwards. loadingShown is raised before the download and lowered after it. popupOpen is set to
 * true after an IOException too, so a failed download still opens the popup with the previous
 * picture, or with none.
 */
fun loadFestivalBitmap(
    mainActivity: MainActivity,
    urls: String,
    popupOpen: MutableState<Boolean>,
    loadingShown: MutableState<Boolean>
) {
    object :
        AsyncTaskCoroutine<Int, Boolean>() {
        /**
         * Shows the loading dialog before the download starts.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            loadingShown.value = true
        }

        /**
         * Opens a connection to the URL, reads its stream and decodes the stream into a Bitmap. An
         * IOException, including a malformed URL, is printed and leaves festivalPopupBitmap
         * unchanged. The returned flag is always true.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            var bitmap : Bitmap?
                try {
                    val url = URL(urls)
                    val urlConnection: HttpURLConnection =
                        url.openConnection() as HttpURLConnection
                    urlConnection.setDoInput(true)
                    urlConnection.connect()
                    val input: InputStream = urlConnection.getInputStream()
                    bitmap = BitmapFactory.decodeStream(input)
                    // The global is replaced only once a decode has produced a picture.
                    festivalPopupBitmap = bitmap!!
                } catch (e: IOException) {
                    e.printStackTrace()

                }

            return true
        }

        /**
         * The result is not read; the loading dialog is hidden first, and then the popup is
         * opened.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            println("postbibtmapis $festivalPopupBitmap")
            loadingShown.value = false
            popupOpen.value = true


        }
    }.execute()
}
