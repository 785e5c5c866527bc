/*
 * Wraps the note DAO, with notes keyed by book, chapter and verse. NoteAdder updates a verse's
 * existing note and inserts one otherwise; InsertNote inserts directly without that check.
 * NoteDeleter and NoteGetterLiveData are plain aliases for deleteNote and noteLiveData.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.database.BibleDatabase

class Note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).noteDao()

    val noteLiveData: LiveData<List<NoteEntity>> = dao.all()

    fun NoteChecker(book: Int, chapter: Int, verse: Int): Boolean = dao.exists(book, chapter, verse)

    fun InsertNote(note: NoteEntity) = dao.insert(note)

    // Saves the note of a verse: updates the verse's note if it has one, else inserts it.
    fun NoteAdder(note: String, book: Int, chapter: Int, verse: Int) {
        // One timestamp serves both paths, so an edited note gets the current time just as a new
        // note does.
        val time = System.currentTimeMillis()
        if (NoteChecker(book, chapter, verse)) updateNote(book, chapter, verse, note, time)
        else InsertNote(NoteEntity(0, book, chapter, verse, note, time))
    }

    fun updateNote(book: Int, chapter: Int, verse: Int, note: String, time: Long) =
        dao.update(book, chapter, verse, note, time)

    fun deleteNote(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)

    fun NoteDeleter(book: Int, chapter: Int, verse: Int) = deleteNote(book, chapter, verse)

    /**
     * A verse with no note comes back as an empty string instead of null.
     */
    fun getNote(book: Int, chapter: Int, verse: Int): String = dao.getNote(book, chapter, verse) ?: ""

    /**
     * Unlike noteLiveData, this returns a one-time snapshot that does not update.
     */
    fun NoteGetter(): List<NoteEntity> = dao.allnotes()

    fun NoteGetterLiveData(): LiveData<List<NoteEntity>> = noteLiveData
}
