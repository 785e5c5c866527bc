/*
 * Hides the one ModalBottomSheetState passed in, from a coroutine, when invoked.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetState

class HideBookNamesSheet constructor(
    private val booknames: ModalBottomSheetState,
) {
    suspend fun invoke() {
        booknames.hide()
    }
}
