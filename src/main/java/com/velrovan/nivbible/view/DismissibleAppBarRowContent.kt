/*
 * Lays out the content of a top app bar row as one box holding three aligned groups: a widget icon
 * at the start, the chapter badge over the book title, and gallery and settings icons at the end.
 * The class keeps every piece of shared state as constructor fields, and invoke passes them to the
 * badge and title builders and to the click-handler factories. Where the badge sits depends on two
 * device checks: beside the widget icon when isTabDevice is false, centred when TabDevice is true.
 * Every icon shares one interaction source and shows no press indication.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.BibleViewModel

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Holds the state the app bar reads and writes; these holders belong to the caller, so changes
 * made through the click handlers or the badge reach any other composable that holds the same
 * objects. The two ObjectRef fields are read through element each time invoke runs, so a
 * recomposition picks up whatever object the reference holds at that moment.
 */
internal class DismissibleAppBarRowContent(
    private val mainActivity: MainActivity,
    private val interactionSource: MutableInteractionSource,
    private val sk: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetStateWidget: ModalBottomSheetState,
    private val chapernum: MutableState<Int>,
    private val counter: MutableState<Boolean>,
    private val totalchaptercount: MutableState<Int>,
    private val bibleViewModels: Ref.ObjectRef<BibleViewModel>,
    private val booknum: MutableState<Int>,
    private val bookTitle: MutableState<String>,
    private val tempbooknumber: MutableState<Int>,
    private val darkmode: MutableState<Boolean>,
    private val readyToDraw: MutableState<Boolean>,
    private val fontSizeValue: MutableState<Float>,
    private val fontSizeRange: Ref.ObjectRef<FontSizeRange>,
    private val state: MutableState<Boolean>,
    private val booknames: ModalBottomSheetState,
    private val pagerState: PagerState,
    private val shareBottomSheet: ModalBottomSheetState,
    private val isRotated: MutableState<Boolean>,
    private val isEnabled: MutableState<Boolean>,
    private val modalBottomSheetStateSetting: ModalBottomSheetState
) {
    /**
     * Called as a composable with the caller's row scope; the layout is built inside a full-size
     * Box, so the three groups are placed by their own alignment rather than by the row's
     * arrangement.
     */
    @Composable
    operator fun invoke(topAppBar: RowScope) {

        // Filling the whole bar lets CenterStart, Center and CenterEnd pin each group to the left
        // edge, the middle and the right edge, so the groups can overlap if the bar is narrow.
        Box(modifier = Modifier.fillMaxSize()){
           // this row is for widget icon
            Row(modifier = Modifier
                .padding(start = utils.size10.dp)
                .align(Alignment.CenterStart),
                horizontalArrangement =  Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // widgetClick runs during composition and its result becomes the click handler, so
                // the handler is rebuilt with the current state on every recomposition; the null
                // indication means taps show no ripple.
                Icon(
                    painterResource(R.drawable.widget),
                    null, modifier = Modifier
                        .size(utils.homeScreeniconfortopbar.dp)
                        .padding(top = 4.dp)
                        .clickable(interactionSource = interactionSource,
                            indication = null,
                            onClick = widgetClick(
                                mainActivity = mainActivity,
                                sk = sk,
                                coroutineScope = coroutineScope,
                                modalBottomSheetStateWidget = modalBottomSheetStateWidget
                        )),
                    Color.White
                )

                // this badge box is for chapter we are in and we will hide this badge box when tab Device is true because It will be shown in center
                if(!utils.isTabDevice(mainActivity)){
                    // The badge shows the chapter state and the content shows the book title; both
                    // get the same view model, book number and coroutine scope, so the title and
                    // chapter stay tied to one book.
                    BadgedBox(badge = { ChapterNumberBadge(chapernum, counter, totalchaptercount, bibleViewModels.element, booknum, bookTitle, tempbooknumber)(this) },
                    modifier = Modifier.padding(start = 9.dp),
                        content = { BookTitleContent(bibleViewModels.element,
                            booknum, darkmode, readyToDraw, fontSizeValue, fontSizeRange.element, state,
                            coroutineScope, booknames)(this) }
                    )
                }

            }
            // this row is for badgebox chapter we are in when device is tablet
            if(utils.TabDevice(mainActivity)) {
                // Centred in the box, so on devices where TabDevice is true the badge sits in the
                // middle of the bar; it uses a larger 18dp start padding than the 9dp used next to
                // the widget icon.
                Row(modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement =  Arrangement.Start,
                    verticalAlignment = Alignment.Top) {

                    // This uses the badge and content builders of the phone badge with the same
                    // state arguments, so both layouts read and update the same chapter and book
                    // values.
                    BadgedBox(
                        badge = { ChapterNumberBadge(chapernum, counter, totalchaptercount, bibleViewModels.element, booknum, bookTitle, tempbooknumber)(this) },
                        modifier = Modifier.padding(start = 18.dp),
                        content = { BookTitleContent(bibleViewModels.element,
                            booknum, darkmode, readyToDraw, fontSizeValue, fontSizeRange.element, state,
                            coroutineScope, booknames)(this) }
                    )
                }
            }


            // this row is for gallery icon and settings
            Row(modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = utils.size10.dp),
                horizontalArrangement =  Arrangement.Start,
                verticalAlignment = Alignment.Top){

                // The gallery icon is sized 10dp larger than the others, but its 7dp end padding
                // is applied inside that size; with a base size of 24 the box is 34dp wide and the
                // drawn icon gets 27dp of it.
                Icon(painterResource(R.drawable.gallery),
                    null, modifier = Modifier
                        .size((utils.homeScreeniconfortopbar + 10).dp)
                        .padding(end = 7.dp)
                        .clickable(interactionSource = interactionSource,
                            indication = null,
                            onClick = galleryClick(
                                coroutineScope = coroutineScope,
                                pagerState = pagerState,
                                shareBottomSheet = shareBottomSheet
                            )),
                    Color.White
                )
                // The settings handler gets the rotation and enabled flags along with sk and its
                // own sheet state, so a tap can change those flags as well as open the settings
                // sheet through the shared coroutine scope.
                Icon(painterResource(R.drawable.setting),
                    null, modifier = Modifier
                        .size(utils.homeScreeniconfortopbar.dp)
                        .padding(top = 4.dp)
                        .clickable(interactionSource = interactionSource,
                            indication = null,
                            onClick = settingClick(
                                isRotated = isRotated,
                                isEnabled = isEnabled,
                                sk = sk,
                                coroutineScope = coroutineScope,
                                modalBottomSheetStateSetting = modalBottomSheetStateSetting
                        )),
                    Color.White
                )
            }

        }

    }

}
