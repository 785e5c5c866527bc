package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A chapter marked as read.
@Entity
data class MarkAsReadEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
)
