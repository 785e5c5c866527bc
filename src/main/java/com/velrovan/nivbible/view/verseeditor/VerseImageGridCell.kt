/*
 * Renders one cell of a lazy image grid as a fixed-height, padded card that holds a
 * VerseImageSlot. The cell keeps no state of its own. It passes the shared view model,
 * selected-slot state, content launcher, coroutine scope and share sheet straight through to the
 * slot, and prints debug values before and after drawing it.
 */
package com.velrovan.nivbible.view.verseeditor

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import kotlinx.coroutines.CoroutineScope

class VerseImageGridCell(   private val imagesViewModel:images_viewmodel ,
                               private val selectedSlot:MutableState<Int>,
                               private val launcher:  ManagedActivityResultLauncher<String, Uri?>,
                               private val coroutineScope:  CoroutineScope,
                               private val shareBottomSheet:  ModalBottomSheetState
                                   ) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope,i: Int) {
        // Logs the image count plus one each time this cell composes.
        println("dsdsddsdssdsdd"+(imagesViewModel.images.size+1))
            Card(
                modifier = Modifier
                    .height(verseImageCellHeight.dp)
                    .padding(5.dp),
            ) {
               // Each composition constructs a new VerseImageSlot and invokes it at once,
               // forwarding the index i unchanged.
               VerseImageSlot(
                   i,imagesViewModel, launcher, selectedSlot, coroutineScope,
                  shareBottomSheet
               )()
            }
        println("indexforimage"+selectedSlot.value)
        println("in"+i)
    }

}
