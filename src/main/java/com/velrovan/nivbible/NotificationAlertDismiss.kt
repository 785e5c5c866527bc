/*
 * Closes the notification dialog and stores false under the onetime preference key, as the open
 * handler also does.
 */
package com.velrovan.nivbible

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.view.utils

class NotificationAlertDismiss(private val open: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        open.value = false
        utils.sharedHelper.putBoolean(utils.activity, "onetime", false)
    }
}
