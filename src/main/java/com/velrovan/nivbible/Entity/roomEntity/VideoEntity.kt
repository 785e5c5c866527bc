package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A favourite video.
@Entity
data class VideoEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val video_id: String,
)
