package com.velrovan.nivbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

// Rejects every bottom sheet state change
@OptIn(ExperimentalMaterialApi::class)
private val neverConfirmValueChangeHome: (ModalBottomSheetValue) -> Boolean = { false }
