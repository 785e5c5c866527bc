package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A favourite text quote; text_id is the quote's quotes_id, text its quotes_name.
@Entity
data class textfavourite(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val category_id: String,
    val text_id: String,
    val text: String,
    val author: String,
)
