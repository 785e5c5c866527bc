/*
 * Renders one tile of a settings grid in a bottom sheet: an icon and a centred caption taken from
 * iconsSetting at the tile's index, with white or black text depending on darkmode. Tapping the
 * tile hands the index and all the shared UI state to SettingButtonSheetAction, which is built and
 * invoked on the spot. Tile 4 also shows a stored alarm time under its icon, formatted as a
 * 12-hour clock. The class only holds references; every state object is owned by the caller and
 * read or passed through here.
 */
package com.velrovan.nivbible.view

import android.app.TimePickerDialog
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velrovan.nivbible.Entity.roomEntity.SettingEntity
import com.velrovan.nivbible.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * iconsSetting supplies only the icon and caption per tile; it is not passed on to the click
 * action, which gets everything else.
 */
class SettingButtonSheetItem(
    private val loginDialog: MutableState<Boolean>,
    private val intent: Intent,
    private val darkmode: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val themeStatusbar: MutableState<Int>,
    private val theme: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val themeOpen: MutableState<Boolean>,
    private val timePickerDialog: TimePickerDialog,
    private val sharePrefValueIs: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val fontSpacing: MutableState<Float>,
    private val lineHeight: MutableState<Float>,
    private val navController: NavController,
    private var rateUs: MutableState<Boolean>,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val modalBottomSheetStateFont: ModalBottomSheetState,
    private var iconsSetting: List<SettingEntity>
) {
    /**
     * Must be called inside a lazy grid item, and index must be a valid position in iconsSetting,
     * or the list lookups throw.
     */
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        Column(
            modifier = Modifier
                .clickable {
                    // The trailing parentheses call the freshly built action object at once. A new
                    // one is created on every tap, so it always sees the current index and state
                    // holders.
                    SettingButtonSheetAction(
                        index,
                        loginDialog,
                        intent,
                        darkmode,
                        mainActivity,
                        themeStatusbar,
                        theme,
                        coroutineScope,
                        themeOpen,
                        timePickerDialog,
                        sharePrefValueIs,
                        fonterFamily,
                        sliderPosition,
                        fontSpacing,
                        lineHeight,
                        navController,
                        rateUs,
                        modalBottomSheetState,
                        modalBottomSheetStateFont,
                    )()
                }
                .wrapContentSize()
                .padding(top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Three cases follow. Index 0 and any index other than 4 show the same padded icon.
            // Index 4 shows an unpadded icon with the alarm time text below it.
            if (index != 0) {
                if (index != 4) {
                    Image(
                        painter = iconsSetting[index].img,
                        contentDescription = "painters",
                        Modifier
                            .padding(10.dp, 10.dp, 10.dp, 10.dp)
                            .size(utils.settingIcons.dp)
                    )
                } else {
                    // This tile also shows the stored alarm time below its icon
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Padding is zero here, unlike the other tiles, so the icon and time text
                        // fit together in the tile.
                        Image(
                            painter = iconsSetting[index].img,
                            contentDescription = "painters",
                            Modifier
                                .padding(0.dp, 0.dp, 0.dp, 0.dp)
                                .size(utils.settingIcons.dp)
                        )

                        // Read again on each recomposition of this tile, so the text reflects
                        // whatever value is stored at that moment.
                        var alarmTime = utils.sharedHelper.getLong(utils.activity, utils.alarmTime)


                        // "hh" is the 12-hour field and "a" the AM/PM marker. A value meaning
                        // 14:05 local time shows as "02:05 PM". No locale or time zone is given,
                        // so the device defaults apply.
                        val timeFormat = SimpleDateFormat("hh:mm a")
                        val alarmText = timeFormat.format(Date(alarmTime)).toString()
                        // Reading darkmode.value and fonterFamily.value here makes the time text
                        // recompose when either state changes.
                        Text(

                            color = if (darkmode.value) Color.White
                            else Color.Black,
                            modifier = Modifier.padding(bottom = 2.dp),
                            text = alarmText,
                            fontWeight = FontWeight.Bold,
                            fontFamily = fonterFamily.value,
                        )

                    }
                }
            } else {
                // The index-0 tile draws the same icon and padding as the ordinary tiles.
                Image(
                    painter = iconsSetting[index].img,
                    contentDescription = "painters",
                    Modifier
                        .padding(10.dp, 10.dp, 10.dp, 10.dp)
                        .size(utils.settingIcons.dp)
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fillMaxWidth with centred alignment keeps captions of any length centred under
                // the icon and lets long names wrap within the tile.
                Text(
                    color = if (darkmode.value) Color.White
                    else Color.Black,
                    modifier = Modifier.fillMaxWidth(),
                    text = iconsSetting[index].name,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fonterFamily.value,
                    textAlign = TextAlign.Center
                )
            }
        }
    }


}
