package com.velrovan.nivbible.ui.theme

import androidx.compose.ui.graphics.Color

// Kept apart from fer (Color.kt): the two getters differ only in case
val Fer = Color(0xFF2B47AC)
