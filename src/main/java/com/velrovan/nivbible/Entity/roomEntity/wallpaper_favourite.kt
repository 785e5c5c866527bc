/*
 * A Room table of favourite wallpapers: the wallpaper's id, its image URL and a Long time.
 */
package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class wallpaper_favourite(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val wall_id: String,
    val favourite_imageurl: String,
    val time: Long,
)
