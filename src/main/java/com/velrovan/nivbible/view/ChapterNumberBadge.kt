/*
 * Shows the current chapter as a 1-based number on a yellow badge. Tapping the number runs a
 * ChapterSelectAction built from the same shared states. That action toggles counter and loads the
 * chapter count, title and book number for the current book.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Badge
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.velrovan.nivbible.viewModel.BibleViewModel

class ChapterNumberBadge (private val chapernum : MutableState<Int>,
                         private val counter: MutableState<Boolean>,
                         private val totalchaptercount : MutableState<Int>,
                         private val vm: BibleViewModel,
                         private val booknum: MutableState<Int>,
                         private val bookTitle: MutableState<String>,
                         private val tempbooknumber: MutableState<Int>) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        Badge(backgroundColor = Color.Yellow) {
        // chapernum is stored from zero, so a value of 0 is shown as 1.
        Text(text = (chapernum.value + 1).toString(), modifier = Modifier.clickable(
            onClick = ChapterSelectAction(counter,totalchaptercount,vm,booknum, bookTitle,tempbooknumber)
        ), color = Color.Red, fontSize = 15.sp)
    }
    }
}
