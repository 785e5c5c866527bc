/*
 * Keeps a timestamped list of verses of the day. maxTimeStamp finds the newest row's time, and
 * booknum, chapternum and versenum read that row's fields by the timestamp; the verse number is
 * text.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nivbible.Entity.roomEntity.VerseDisplay
import com.velrovan.nivbible.database.BibleDatabase

class verse_of_the_day_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).verseDisplayDao()

    // Newest first.
    fun getdata(): List<VerseDisplay> = dao.all()

    // 0 when the table is empty.
    fun maxTimeStamp(): Long = dao.maxtimestamp() ?: 0L

    /**
     * A timestamp that matches no row yields 0 here, 0 in chapternum and "0" in versenum.
     */
    fun booknum(timestamp: Long): Int = dao.booknum(timestamp) ?: 0

    fun chapternum(timestamp: Long): Int = dao.chapternum(timestamp) ?: 0

    fun versenum(timestamp: Long): String = dao.versenum(timestamp) ?: "0"

    fun insertdata(verse: VerseDisplay) = dao.insert(verse)

    // Removes the last row of getdata(), the oldest one.
    fun deleteLast() = dao.deleteLast()

    fun DeleteAlldata() = dao.deleteAll()

    fun isStored(book: Int, chapter: Int, verse: String): Boolean = dao.exists(book, chapter, verse)
}
