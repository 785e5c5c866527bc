/*
 * When invoked, suspends until the sheet held in modalBottomSheetStates finishes hiding.
 */
package com.velrovan.nivbible.view

class HideAfterSubscriptionSheet {
    suspend fun invoke() {
        modalBottomSheetStates.hide()
    }
}
