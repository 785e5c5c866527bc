/*
 * Dismiss action that closes the month dialog by forcing its state to "MonthOff" and the popup
 * flag to false.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

internal class PopupDismiss(
    private val monthYearDialogEvent: MutableState<String>,
    private val popup: MutableState<Boolean>) : () -> Unit{

    override fun invoke() {
        monthYearDialogEvent.value = "MonthOff"
        popup.value = false
    }
}
