package com.velrovan.nivbible.Entity.roomEntity

import androidx.compose.ui.graphics.painter.Painter

// An entry of the settings sheets (not a Room table); id groups the entries.
data class SettingEntity(
    val id: Int,
    val img: Painter,
    val name: String,
)
