/*
 * Builds the settings bottom sheet and the state around it: a daily-reminder time picker, the font
 * sheet, the rate and theme dialogs and the status bar colour. settingButtonSheet creates or reads
 * the remembered states and the picker, then passes them through settingButtonSheetContent to the
 * grid content, which receives the flags and sheet states tied to the other dialogs. The picker's
 * callback writes hour and minute to shared preferences, arms a repeating alarm through AlarmUtils
 * and stores the reminder millis. DailyNotificationCall arms that alarm once, guarded by a boolean
 * preference.
 */
package com.velrovan.nivbible.view

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velrovan.nivbible.Entity.roomEntity.SettingEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.receivers.AlarmUtils
import com.velrovan.nivbible.view.utils.Companion.activity
import com.velrovan.nivbible.view.utils.Companion.alarmTime
import com.velrovan.nivbible.view.utils.Companion.minutes
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs again on each recomposition. The picker, intent, calendar and item list are rebuilt each
 * time, while remembered states keep their values. It also writes the shared top-level
 * loginpageBottom, scopelogin and loadinDialog as it goes.
 */
@RequiresApi(Build.VERSION_CODES.O)
@ExperimentalMaterialApi
@SuppressLint("Recycle", "StringFormatInvalid")
@Composable
fun settingButtonSheet(
    modalBottomSheetState: ModalBottomSheetState, mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>, sliderPosition: MutableState<Float>,
    fontSpacing: MutableState<Float>, lineheight: MutableState<Float>,
    darkmode: MutableState<Boolean>, themeopen: MutableState<Boolean>,
    theme: MutableState<String>,
    navController: NavController,share_pref_valueis: MutableState<String>, theme_statusbar: MutableState<Int>
)
{
    // The state is remembered, so each recomposition stores the same instance in the shared
    // variable. The confirm check refuses HalfExpanded and skipHalfExpanded drops that step, so
    // this sheet only moves between Hidden and Expanded.
    loginpageBottom = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
    val rate_us = remember { mutableStateOf(false) }
    val modalBottomSheetStateFont =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Read from preferences only on first composition. After that, only the picker callback
    // changes these two values.
    var hour = remember { mutableStateOf(sharedHelper.getInt(mainActivity, utils.hour)) }
    var minute = remember { mutableStateOf(sharedHelper.getInt(mainActivity, minutes)) }
    var minite = remember { mutableStateOf(sharedHelper.getInt(mainActivity, minutes)) }
    val mContext = LocalContext.current
    val mCalendar = Calendar.getInstance()
    // Targets MainActivity and is only handed on to the grid content; it is never started here.
    val intent = Intent(mainActivity, MainActivity::class.java)
    var pickerHour = remember { mutableStateOf(8) }
    var pickerMinute = remember { mutableStateOf(0) }
    var coroutineScope = rememberCoroutineScope()
    // The remembered scope is published through the shared scopelogin variable. The next line does
    // the same for the loadinDialog flag.
    scopelogin = coroutineScope
    loadinDialog = remember { mutableStateOf(false) }
    val loginDialog = remember { mutableStateOf(false) }
    // Placed in the composition on every pass; the loginDialog flag it gets is the one passed to
    // the grid content below.
    loginDialogs(loginDialog)
    // The picker opens at pickerHour and pickerMinute, which start at 8:00 and are updated only
    // after a pick. It does not open at the stored hour and minute. The final false selects a
    // 12-hour display, while mHour still arrives in 0 to 23.
    val mTimePickerDialog = TimePickerDialog(
        mContext,
        { _, mHour: Int, mMinute ->
            println("timepickervalue $mHour $mMinute")
            // The pick is written first and hour and minute are then read back from preferences,
            // so the remembered values match what was stored.
            sharedHelper.putInt(mainActivity, utils.hour, mHour)
            sharedHelper.putInt(mainActivity, minutes, mMinute)
            hour.value = sharedHelper.getInt(mainActivity, utils.hour)
            minute.value = sharedHelper.getInt(mainActivity, minutes)
            // Calendar.getInstance gives today's date and the current seconds and millis, and only
            // hour and minute are replaced. A pick of 7:30 at 09:15:42 therefore yields today at
            // 07:30:42.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = mHour
            calendar[Calendar.MINUTE] = mMinute
            // Uses the shared activity, not the mainActivity parameter, both for AlarmUtils and
            // for the call.
            val alarmUtils = AlarmUtils(activity)
            alarmUtils.initRepeatingAlarm(calendar, activity)
            // A second Calendar is built the same way, and its millis are persisted as the
            // reminder time under alarmTime.
            val now = Calendar.getInstance()
            now[Calendar.HOUR_OF_DAY] = mHour
            now[Calendar.MINUTE] = mMinute
            println("now.timeInMillis ${now.timeInMillis}")
            sharedHelper.putLong(activity, alarmTime, now.timeInMillis)
            // These are remembered states, so changing them recomposes the sheet. The dialog
            // rebuilt there then opens at the last pick.
            pickerHour.value = mHour
            pickerMinute.value = mMinute
            println("timeis ${pickerHour.value} ${pickerMinute.value}")
        }, pickerHour.value, pickerMinute.value, false)
    // Only the profile title comes from a string resource; the other labels are fixed English
    // text. The leading numbers repeat across entries (1 twice, 4 five times), so they cannot
    // serve as unique keys.
    val iconsSetting = listOf(
        SettingEntity(7, painterResource(id = R.drawable.ic_profile), stringResource(id = R.string.profile)),
        SettingEntity(1, painterResource(id = R.drawable.ic_night_mode), "Dark Mode"),
        SettingEntity(1, painterResource(id = R.drawable.ic_text_1), "Font Settings"),
        SettingEntity(2, painterResource(id = R.drawable.ic_theme), "Themes"),
        SettingEntity(3, painterResource(id = R.drawable.ic_notification), "Notification"),
        SettingEntity(4, painterResource(id = R.drawable.ic_reset_1), "Reset"),
        SettingEntity(4, painterResource(id = R.drawable.ic_feedback), "Feedback"),
        SettingEntity(4, painterResource(id = R.drawable.ic_rate_us), "Rate Us"),
        SettingEntity(4, painterResource(id = R.drawable.about_us), "About Us"),
        SettingEntity(4, painterResource(id = R.drawable.ic_more_1), "More Apps"),
    )
    val scope = rememberCoroutineScope()
    val sheetContext = LocalContext.current
    val uriHandler = LocalUriHandler.current
    LaunchedEffect(modalBottomSheetState.currentValue) {
            if (modalBottomSheetState.targetValue == ModalBottomSheetValue.HalfExpanded) {
                scope.launch {
                    settingButtonSheetInner(modalBottomSheetState)
                }
            }
        }
    val rounded = RoundedCornerShape(10.dp, 10.dp)
    // The main content slot is empty, so this layout supplies only the sheet itself.
    ModalBottomSheetLayout(
        sheetShape = rounded,
        sheetState = modalBottomSheetState,
        sheetContent = {
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(10.dp, 10.dp),
                backgroundColor = if (darkmode.value) Color.Black else Color.White,
            )
            { settingButtonSheetContent(
                    sheetContext,
                    iconsSetting,
                    loginDialog,
                    intent,
                    darkmode,
                    mainActivity,
                    theme_statusbar,
                    theme,
                    scope,
                    themeopen,
                    mTimePickerDialog,
                    share_pref_valueis,
                    fonterFamily,
                    sliderPosition,
                    fontSpacing,
                    lineheight,
                    navController,
                    rate_us,
                    modalBottomSheetState,
                    modalBottomSheetStateFont
                )
            }
        }
    ) {
        // main Layout
    }
    // The font sheet state given here is the same object passed to the grid content, so both share
    // one visible state.
    displayfont(
        modalBottomSheetStateFont, mainActivity, fonterFamily, sliderPosition,
        fontSpacing, lineheight, darkmode,share_pref_valueis
    )

    val seconds = remember { mutableStateOf(-1) }

    val currentTime = Calendar.getInstance()
    seconds.value = currentTime[Calendar.SECOND]

    println("call"+currentTime[Calendar.HOUR_OF_DAY]+" SET TIME "+hour.value)
    println("call"+currentTime[Calendar.MINUTE]+" SET MINI "+minute.value)
    println("call"+currentTime[Calendar.SECOND]+" SET MINI 0")

    if((currentTime[Calendar.HOUR_OF_DAY]!=hour.value||
                currentTime[Calendar.MINUTE]!=minute.value ) &&
        (currentTime[Calendar.HOUR_OF_DAY] >=(hour.value)||
                    currentTime[Calendar.MINUTE] >=(minute.value) ) &&
        (currentTime[Calendar.HOUR_OF_DAY] !=(  hour.value) ||
                currentTime[Calendar.MINUTE] >=(minute.value) ) && (currentTime[Calendar.HOUR_OF_DAY] <(  hour.value) )
        ){
        if(currentTime[Calendar.MINUTE]>=(minute.value)){

        }

    }
    // The dialog stays in the composition for as long as rate_us is true. The theme dialog on the
    // next line follows themeopen the same way.
    if( rate_us.value){rateus_alert( rate_us,darkmode,navController,mainActivity,"Manuvel")}
    if (themeopen.value) themeColorDialog(themeopen, theme, theme_statusbar, darkmode, mainActivity)
    // The status bar takes the colour the items choose (0: none chosen yet, the splash's colour stays).
    LaunchedEffect(theme_statusbar.value) {
        // The stored Int is resolved as a colour resource id through getColor, so it must hold a
        // valid resource id whenever it is non-zero.
        if (theme_statusbar.value != 0) mainActivity.window.statusBarColor = mainActivity.getColor(theme_statusbar.value)
    }
    // The first run arms the daily reminder once.
    LaunchedEffect(Unit) { DailyNotificationCall() }

}
/**
 * Needs no composition context; it reads and writes preferences through the shared activity.
 */
fun DailyNotificationCall() {
    if (!sharedHelper.getBoolean(activity, "daily_notification")) {
        // The flag is written before the alarm is armed, so later calls skip arming even if this
        // first one fails.
        sharedHelper.putBoolean(activity, "daily_notification", true)
        // Left at the current time, so the repeating alarm starts from the moment of the first run
        // rather than from a chosen hour.
        val calendar = Calendar.getInstance()
        val alarmUtils = AlarmUtils(activity)
        alarmUtils.initRepeatingAlarm(calendar, activity)
    }
}
@ExperimentalMaterialApi
private fun settingButtonSheetInner(modalBottomSheetState: ModalBottomSheetState) {

}
@ExperimentalMaterialApi
@SuppressLint("MissingPermission", "StringFormatMatches")
@Composable
private fun settingButtonSheetContent(
    sheetContext: Context,
    iconsSetting: List<SettingEntity>, loginDialog: MutableState<Boolean>,
    intent: Intent, darkmode: MutableState<Boolean>,
    mainActivity: MainActivity,
    theme_statusbar: MutableState<Int>, theme: MutableState<String>, coroutineScope: CoroutineScope,
    themeopen: MutableState<Boolean>, mTimePickerDialog: TimePickerDialog,
    share_pref_valueis: MutableState<String>, fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>, fontSpacing: MutableState<Float>,
    lineheight: MutableState<Float>, navController: NavController, rate_us: MutableState<Boolean>, modalBottomSheetState: ModalBottomSheetState, modalBottomSheetStateFont: ModalBottomSheetState){
    // Forwards every argument unchanged, in the same order, to SettingButtonSheetGridContent.
    SettingButtonSheetGridContent(sheetContext, iconsSetting, loginDialog, intent, darkmode, mainActivity, theme_statusbar, theme,
        coroutineScope, themeopen, mTimePickerDialog, share_pref_valueis, fonterFamily, sliderPosition, fontSpacing, lineheight,
        navController, rate_us, modalBottomSheetState, modalBottomSheetStateFont)
}
