/*
 * Hides whichever ModalBottomSheetState the shared Ref holds at call time, so reassigning element
 * beforehand changes the target.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetState

import kotlin.jvm.internal.Ref

class HideBottomSheetState constructor(
    private val bottomSheetState: Ref.ObjectRef<ModalBottomSheetState>,
) {
    suspend fun invoke() {
        bottomSheetState.element.hide()
    }
}
