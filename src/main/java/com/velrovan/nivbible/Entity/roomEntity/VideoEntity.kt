package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A favourite video; video_url is what the favourite player plays.
@Entity
data class VideoEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val video_id: String,
    val video_url: String = "",
)
