/*
 * Lays out the settings bottom sheet as a fixed-column grid with one cell per SettingEntity. Every
 * state holder and controller comes from the caller and is passed unchanged to a
 * SettingButtonSheetItem, whose Content draws the cell for its index.
 */
package com.velrovan.nivbible.view

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController

import com.velrovan.nivbible.Entity.roomEntity.SettingEntity
import com.velrovan.nivbible.MainActivity


import kotlinx.coroutines.CoroutineScope

@Composable
fun SettingButtonSheetGridContent(
    context: Context,
    iconsSetting: List<SettingEntity>,
    loginDialog: MutableState<Boolean>,
    intent: Intent,
    darkmode: MutableState<Boolean>,
    mainActivity: MainActivity,
    theme_statusbar: MutableState<Int>,
    theme: MutableState<String>,
    coroutineScope: CoroutineScope,
    themeopen: MutableState<Boolean>,
    mTimePickerDialog: TimePickerDialog,
    share_pref_valueis: MutableState<String>,
    fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>,
    fontSpacing: MutableState<Float>,
    lineheight: MutableState<Float>,
    navController: NavController,
    rate_us: MutableState<Boolean>,
    modalBottomSheetState: ModalBottomSheetState,
    modalBottomSheetStateFont: ModalBottomSheetState
) {
    // Four columns when utils.TabDevice returns true for this context, otherwise three; with 10
    // entries that gives 3 or 4 rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (utils.TabDevice(context)) 4 else 3),
    ) {
        // One grid cell is created per entry in iconsSetting, so an empty list renders an empty
        // grid. Each cell receives the whole list and its index.
        items(iconsSetting.size) {
           // A new SettingButtonSheetItem is built for each cell, but the MutableState objects it
           // gets are the caller's own, so a write made from any cell is seen by every cell and by
           // the caller.
           with(SettingButtonSheetItem(loginDialog,intent,darkmode,mainActivity,
            theme_statusbar,theme,coroutineScope, themeopen,mTimePickerDialog, share_pref_valueis,
            fonterFamily,sliderPosition, fontSpacing,lineheight,navController, rate_us,modalBottomSheetState,
                modalBottomSheetStateFont,iconsSetting)) { Content(it) }

        }
    }

}
