package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The app-wide "loading" flag: set by the settings sheet, cleared when a request ends. */
var loadinDialog: MutableState<Boolean> = mutableStateOf(false)
