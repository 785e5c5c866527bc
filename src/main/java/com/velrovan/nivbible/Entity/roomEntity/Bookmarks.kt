package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bookmarked verse; insert with id 0 so Room assigns one.
 */
@Entity
data class Bookmarks(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val time: Long,
)
