/*
 * Shows a modal bottom sheet whose card lists ten menu entries, each an icon with a label.
 * Navigation, pager, book-name sheet and theme state are passed on to
 * ModalBottomSheetSingleSwipeContent, which builds the rows. Each composition rebuilds the entry
 * list, runs AfterSubscription with the global sheet state, and reads a string resource flag to
 * decide how many entries to pass on. A keyed effect hides the sheet whenever it heads for the
 * half-expanded state, and the login composable is composed after the sheet layout.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.SettingEntity
import com.velrovan.nivbible.R
import kotlinx.coroutines.launch

/**
 * Must be assigned before this composable runs; AfterSubscription reads it on every composition and
 * an unset lateinit throws.
 */
lateinit var modalBottomSheetStates: ModalBottomSheetState
/**
 * Takes two separate sheet states: modalBottomSheetState drives this sheet, while booknames is
 * only forwarded to the content.
 */
@ExperimentalMaterialApi
@Composable
fun ModalBottomSheetSingleSwipe(
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavController,
    fonterFamily: MutableState<FontFamily>,
    darkmode: MutableState<Boolean>,
    theme: MutableState<String>,
    booknames: ModalBottomSheetState,
    pagerState: PagerState,
) {
    val context = LocalContext.current
    val source = MutableInteractionSource()
    // Built anew on every composition because painterResource and stringResource must run inside
    // composition. Labels come partly from the activity's getString and partly from composable
    // string lookups. The subscription entry is the tenth and last item.
    val iconsSetting: List<SettingEntity> = listOf(
        SettingEntity(
            1,
            painterResource(R.drawable.oldtestaments),
            utils.activity.getString(R.string.label_oldtestment)
        ),
        SettingEntity(
            2,
            painterResource(R.drawable.newtestament),
            utils.activity.getString(R.string.label_newtestment)
        ),
        SettingEntity(
            3,
            painterResource(R.drawable.ic_quotes),
            utils.activity.getString(R.string.label_Quotes)
        ),
        SettingEntity(
            4,
            painterResource(R.drawable.ic_videos),
            utils.activity.getString(R.string.label_Videos)
        ),
        SettingEntity(
            5,
            painterResource(R.drawable.ic_wallpapers),
            stringResource(R.string.label_wallpapers)
        ),
        SettingEntity(4, painterResource(R.drawable.ic_search_1), stringResource(R.string.label_search)),
        SettingEntity(
            6,
            painterResource(R.drawable.ic_verse_of_the_day),
            stringResource(R.string.label_dailyverse)
        ),
        SettingEntity(
            7,
            painterResource(R.drawable.ic_my_library),
            stringResource(R.string.label_mylibrary)
        ),
        SettingEntity(
            8,
            painterResource(R.drawable.ic_calender),
            stringResource(R.string.festival_cal)
        ),
        SettingEntity(9, painterResource(R.drawable.dollar), stringResource(R.string.subscription))
    )

    val coroutineScope = rememberCoroutineScope()
    // Receives the global modalBottomSheetStates rather than this function's modalBottomSheetState
    // parameter, so it acts on whatever sheet state was assigned to that global.
    AfterSubscription(
        navController,
        utils.activity,
        modalBottomSheetStates,
        coroutineScope
    )

    // The flag is compared as text: with the ten entries above, the value "false" gives 9 and any
    // other value gives 10.
    val settingCount =
        if (stringResource(R.string.label_Subscription_enable) == "false") {
            iconsSetting.size - 1
        } else {
            iconsSetting.size
        }
    // The sheet never rests half expanded: it is hidden instead.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        // The effect restarts each time the sheet settles on a new value. It checks targetValue,
        // so a sheet that is moving toward half expanded is caught.
        if (modalBottomSheetState.targetValue == ModalBottomSheetValue.HalfExpanded) {
            // The remembered scope runs hide, so the call is not cancelled when a later change of
            // currentValue restarts the effect.
            coroutineScope.launch {
                modalBottomSheetState.hide()
            }
        }
    }
    val shape = RoundedCornerShape(
        topStart = 15.dp,
        topEnd = 15.dp,
    )

    ModalBottomSheetLayout(
        sheetContent = {
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(topEnd = 15.dp, topStart = 15.dp),
                backgroundColor = if (darkmode.value) Color.Black else Color.White
            ) {
                // This call returns a composable lambda, and the trailing parentheses invoke it
                // inside the card.
                ModalBottomSheetSingleSwipeContent(
                    context,
                    settingCount,
                    source,
                    coroutineScope,
                    navController,
                    modalBottomSheetState,
                    pagerState,
                    booknames,
                    iconsSetting,
                    darkmode,
                    fonterFamily
                )()
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = shape, content = {},
    )
    // Runs on every composition of this sheet, using the shared activity and navigation controller
    // held in utils.
    Login(utils.activity, utils.navControllerrs, loginpageBottom, scopelogin)
}
