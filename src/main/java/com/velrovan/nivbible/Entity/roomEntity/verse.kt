package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// One verse of the shipped Bible text; book, chapter and verse numbers are 0-based.
@Entity(indices = [Index(value = ["book_num", "chapter_num", "verse_num"])])
data class verse(
    @PrimaryKey val id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String,
)
