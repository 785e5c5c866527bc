package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A copy of a verse row (id = verse.id) with a text colour.
@Entity
data class copyverse_entity(
    @PrimaryKey val id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String,
    val color: String,
)
