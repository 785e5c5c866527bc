/*
 * Click callback that closes an alert by setting its flag to false.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

class DismissAlertAction(
    private val alertHelper: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        alertHelper.value = false
    }
}
