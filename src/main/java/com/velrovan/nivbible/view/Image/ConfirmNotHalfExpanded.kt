/*
 * Returns true for every bottom-sheet value except HalfExpanded, which it rejects.
 */
package com.velrovan.nivbible.view.image

import androidx.compose.material.ModalBottomSheetValue

internal object ConfirmNotHalfExpanded : Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(it: ModalBottomSheetValue) = it != ModalBottomSheetValue.HalfExpanded

}
