package com.velrovan.nivbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// A note on a calendar day; month is the full month name ("MMMM"), date is epoch ms. toString() is
// the text of its card on the calendar's notes tab: the title and, below it, the note.
@Entity
data class calendar_notes(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val title: String,
    val note: String,
    val date: Long,
    val day: Int,
    val month: String,
    val year: Int,
) {
    /**
     * An empty note still leaves the line break under the title.
     */
    override fun toString() = title + "\n" + note
}
