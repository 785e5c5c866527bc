package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A favourite image quote.
@Entity
data class favourite(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val image_id: String,
    val favourite_imageurl: String,
    val time: Long,
)
