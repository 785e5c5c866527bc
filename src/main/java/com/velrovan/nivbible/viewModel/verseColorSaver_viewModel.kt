/*
 * Keeps the highlight colour of single verses, keyed by book, chapter and verse: check reports
 * whether a verse already has a row, so a caller can choose between insertAllColor for a new one
 * and updateColor for an existing one, and getLiveverseColor gives every stored row as LiveData.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.database.BibleDatabase

class verseColorSaver_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).verseColorDao()

    val getLiveverseColor: LiveData<List<versecolorSaver>> = dao.all()

    fun check(book: Int, chapter: Int, verse: Int): Boolean = dao.exists(book, chapter, verse)

    // The verse's highlight colour, or "" when it has none.
    fun getColor(book: Int, chapter: Int, verse: Int): String = dao.getColor(book, chapter, verse) ?: ""

    fun insertAllColor(color: versecolorSaver) = dao.insert(color)

    fun updateColor(book: Int, chapter: Int, verse: Int, color: String, time: Long) =
        dao.update(book, chapter, verse, color, time)

    fun deleteColor(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
}
