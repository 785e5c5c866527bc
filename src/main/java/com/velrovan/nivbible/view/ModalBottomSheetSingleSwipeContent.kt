/*
 * Shows a grid of setting icons with labels and hands each tap to ModalBottomSheetItemClick. The
 * class keeps everything it needs as constructor values, and the composable invoke() builds the
 * grid from them, so it must be called from composition. Each cell takes its icon and name from
 * iconsSetting at the cell's index. Clicks pass that index, together with the shared coroutine
 * scope, navigation controller, pager state and both sheet states, to a new
 * ModalBottomSheetItemClick that is invoked at once.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.Entity.roomEntity.SettingEntity
import kotlinx.coroutines.CoroutineScope

/**
 * size sets the number of cells, and each cell indexes iconsSetting with its index, so size must
 * not exceed the list's size or that lookup throws; with size 0 the grid is empty.
 */
internal class ModalBottomSheetSingleSwipeContent(
    private val context: Context,
    private val size:Int,
    private val interactionSource: MutableInteractionSource,
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val pagerState: PagerState,
    private val booknames: ModalBottomSheetState,
    private val iconsSetting: List<SettingEntity>,
    private val darkmode: MutableState<Boolean>,
    private val fonterFamily: MutableState<FontFamily>
) {


    @Composable
    operator fun invoke() {
        // Tablets show four settings per row, phones three
        LazyVerticalGrid(
            GridCells.Fixed(if (utils.TabDevice(context)) 4 else 3)
        ) {
            // Cells run from index 0 to size - 1, and all of them share one interactionSource.
            // Passing null as indication means a tap shows no ripple.
            items(count = size) { itemIndex ->
                Column(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                ModalBottomSheetItemClick(
                                    itemIndex,
                                    coroutineScope,
                                    navController,
                                    modalBottomSheetState,
                                    pagerState,
                                    booknames
                                )()
                            },
                        )
                        .padding(top = 20.dp, bottom = 20.dp)
                        .wrapContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is a square whose side is utils.settingIcons in dp, and every cell
                    // uses the same content description.
                    Image(
                        painter = iconsSetting[itemIndex].img,
                        contentDescription = "painters",
                        modifier = Modifier.size(utils.settingIcons.dp)
                    )
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Reading darkmode.value and fonterFamily.value here makes the label
                        // recompose when either state changes: the text turns white while darkmode
                        // is true and black otherwise.
                        Text(
                            text = iconsSetting[itemIndex].name, color = if (darkmode.value) {
                                Color.White
                            } else {
                                Color.Black
                            }, fontSize = 14.sp,fontWeight = FontWeight.Bold,fontFamily = fonterFamily.value
                        )
                    }
                }
            }

        }
    }
}
