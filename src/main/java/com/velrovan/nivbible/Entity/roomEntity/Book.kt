package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// book_num is 0-based: 0..38 are the Old Testament books, 39..65 the New Testament ones.
@Entity
data class Book(
    @PrimaryKey val book_num: Int,
    val title: String,
    val chapters: Int,
)
