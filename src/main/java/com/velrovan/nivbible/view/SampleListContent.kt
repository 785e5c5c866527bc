/*
 * Adds one lazy-list item for each file in sample and hands it to SampleItemContent, passing the
 * same shared state objects along with the item's position. Items are identified only by position,
 * so an index means whichever file is at that place in sample.value when the item composes.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope

@ExperimentalFoundationApi
@ExperimentalMaterialApi
internal fun LazyListScope.SampleListContent(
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
    // The count is read from sample.value here, so replacing the list, for example after a delete,
    // changes how many items are produced.
    items(sample.value.size) { index ->
        SampleItemContent(
            index,
            sample,
            chapternum,
            booknum,
            coroutineScope,
            filepaths,
            mainActivity,
            bottomSheetState,
            model,
            filedelete
        )
    }
}
