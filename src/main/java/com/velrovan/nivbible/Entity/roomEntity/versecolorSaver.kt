package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A highlighted verse; verseColor is a "#rrggbb" string from utils.color_popup.
@Entity
data class versecolorSaver(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val verseColor: String,
    val time: Long,
)
