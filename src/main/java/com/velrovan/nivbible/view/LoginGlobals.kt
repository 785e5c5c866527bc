@file:OptIn(ExperimentalMaterialApi::class)

package com.velrovan.nivbible.view

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

// The login sheet's shared state, set by the settings sheet (SettingButtonSheet.kt) and the purchase actions.
// The login itself is in Login.kt; the Profile item's dialog is loginDialogs below.

/** The login sheet's state. */
lateinit var loginpageBottom: ModalBottomSheetState

/** The scope the login sheet runs in. */
lateinit var scopelogin: CoroutineScope

/** What led to the login: "Login Page" (the Profile item) or "Sub Purchases". */
var buttonClick = ""

/** The Profile item's dialog, shown while loginDialog is true: Login opens the login sheet, Logout signs out. */
@Composable
fun loginDialogs(loginDialog: MutableState<Boolean>) {
    // Returns before any work, so nothing is composed or read while the dialog is closed.
    if (!loginDialog.value) return
    val darkmode = utils.sharedHelper.getBoolean(utils.activity, utils.dark)
    // A null or empty USER_ID both count as logged out here.
    val loggedIn = !utils.sharedHelper.getString(utils.activity, utils.USER_ID).isNullOrEmpty()
    AlertDialog(
        onDismissRequest = { loginDialog.value = false },
        title = { if (loggedIn) Text(utils.sharedHelper.getString(utils.activity, utils.USER_PROFILE_NAME).orEmpty()) },
        confirmButton = {
            Button(onClick = LoginDialogButtonAction(loginDialog)) {
                // This only sets the label. On click, the action reads USER_ID again to decide
                // what to do.
                LoginDialogButtonText(if (loggedIn) "Logout" else "Login", darkmode)
            }
        }
    )
}

/** After a sign-out: the user's id and profile are no longer stored. */
fun LogoutScreenChanges() {
    // Each key is set to "" rather than removed, so USER_ID later reads as empty, not null.
    // LoginDialogButtonAction treats that as not logged in.
    for (key in listOf(utils.USER_ID, utils.KEY_ACCOUNT_LOGIN, utils.USER_PROFILE_IMAGE, utils.USER_PROFILE_EMAIL,
            utils.USER_PROFILE_TOKEN, utils.USER_PROFILE_NAME)) {
        utils.sharedHelper.putString(utils.activity, key, "")
    }
}
