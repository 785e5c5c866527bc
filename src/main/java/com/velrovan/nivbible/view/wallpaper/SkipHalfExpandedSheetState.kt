/*
 * A predicate that is true for every ModalBottomSheetValue except HalfExpanded.
 */
package com.velrovan.nivbible.view.wallpaper

import androidx.compose.material.ModalBottomSheetValue

internal object SkipHalfExpandedSheetState :
    (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return it != ModalBottomSheetValue.HalfExpanded
    }
}
