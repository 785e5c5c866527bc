@file:OptIn(ExperimentalMaterialApi::class)

package com.velrovan.nivbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

// The login sheet's shared state, set by the settings sheet (SettingButtonSheet.kt) and the purchase actions.
// The login itself (Login.kt, loginDialogs) is the login/subscription work's.

/** The login sheet's state. */
lateinit var loginpageBottom: ModalBottomSheetState

/** The scope the login sheet runs in. */
lateinit var scopelogin: CoroutineScope

/** What led to the login: "Login Page" (the Profile item) or "Sub Purchases". */
var buttonClick = ""

/** The Profile item's dialog, shown while loginDialog is true. */
@Composable
fun loginDialogs(loginDialog: MutableState<Boolean>) {
}
