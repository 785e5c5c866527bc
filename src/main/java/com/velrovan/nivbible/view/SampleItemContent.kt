package com.velrovan.nivbible.view

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one saved file as a clickable card. The name must contain a dot and at least two
 * underscores, because the row reads nameParts[1] and nameParts[2].
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
internal fun LazyItemScope.SampleItemContent(
    index: Int,
    sample: MutableState<List<File>>,
    chapternum: MutableState<Int>,
    booknum: MutableState<Int>,
    coroutineScope: CoroutineScope,
    filepaths: MutableState<String>,
    mainActivity: MainActivity,
    bottomSheetState: ModalBottomSheetState,
    model: BibleViewModel,
    filedelete: MutableState<Boolean>
) {
    // File names look like "<prefix>_<book>_<chapter>.<ext>"
    val fileName = sample.value[index].name
    // Cuts at the last dot, so "x_3_4.txt" gives "x_3_4" and dots earlier in the name survive; a
    // name without any dot makes lastIndexOf return -1 and substring throw.
    val title: String = fileName.substring(0, sample.value[index].name.lastIndexOf("."))
    // "x_3_4" splits to ["x", "3", "4"]; an extra underscore in the prefix would shift the book
    // and chapter positions.
    val nameParts = title.split("_")
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                OpenSampleAction(
                    chapternum,
                    nameParts,
                    booknum,
                    coroutineScope,
                    filepaths,
                    mainActivity,
                    sample,
                    index,
                    bottomSheetState
                )()
            }
            .animateItemPlacement(tween(600))
            .height(100.dp)
            .padding(10.dp),
        shape = RoundedCornerShape(10.dp), elevation = 10.dp
    ) {
        // The same nameParts drives the row's highlight and labels, so tap and display agree on book and
        // chapter.
        BookRowContent(
            booknum, nameParts, chapternum, mainActivity, model, filepaths, sample, index, filedelete
        )
    }
}
