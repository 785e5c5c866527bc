/*
 * Shared Compose colour constants: pale card backgrounds, plus the stronger blues and greys used
 * for bars, buttons and text.
 */
package com.velrovan.nivbible.ui.theme

import androidx.compose.ui.graphics.Color

// Card colours of the library and daily-verse lists
val cardBlue = Color(0xFFE3F2FD)
val cardPink = Color(0xFFFCE4EC)
val cardGreen = Color(0xFFE8F5E9)
val cardOrange = Color(0xFFFFF3E0)
val cardPurple = Color(0xFFEDE7F6)
val cardCyan = Color(0xFFE0F7FA)

/**
 * buttonBlue and topbar hold the same value.
 */
val buttonBlue = Color(0xFF3E54AF)
val topbar = Color(0xFF3E54AF)
val lightGrey = Color(0xFF9E9E9E)
val lightgreen = Color(0xFF66BB6A)
val grey = Color(0xFF616161)
val check_back = Color(0xFFE0E0E0)
val darkBlue = Color(0xFF2B47AC)
