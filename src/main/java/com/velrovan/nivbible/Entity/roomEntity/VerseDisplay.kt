package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A verse of the day, taken from assets/JSON/dailyVerse.json; book_Id, chapter and verse are 0-based.
@Entity
data class VerseDisplay(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val category_name: String,
    val category_id: Int,
    val book: String,
    val book_Id: Int,
    val chapter: Int,
    val verse: String,
    val timestamp: Long,
)
