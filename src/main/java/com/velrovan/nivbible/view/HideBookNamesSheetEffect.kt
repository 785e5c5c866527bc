/*
 * Wraps the book-names bottom sheet state so a coroutine can hide it by invoking this object,
 * suspending until hide returns.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
class HideBookNamesSheetEffect(private val booknames: ModalBottomSheetState) {
    suspend operator fun invoke(){
        booknames.hide()
    }
}
