package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.database.BibleDatabase
import com.velrovan.nivbible.database.VerseByBook

class verse_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).verseDao()
    /**
     * One LiveData per (book, chapter), kept for the view model's life.
     */
    private val chapters = HashMap<Pair<Int, Int>, LiveData<List<verse>>>()
    /**
     * The all-verses query is not set up until getDisplayAllverseList is first called.
     */
    private val allverse: LiveData<List<verse>> by lazy { dao.allverses() }

    /**
     * "" when the verse is absent.
     */
    fun getverse(book: Int, chapter: Int, verse: Int): String = dao.getverse(book, chapter, verse) ?: ""

    // Does the chapter have verses?
    fun checkverse(book: Int, chapter: Int): Boolean = dao.checkchapter(book, chapter)

    /**
     * The three-argument form asks whether that one verse exists.
     */
    fun checkverse(book: Int, chapter: Int, verse: Int): Boolean = dao.checkverse(book, chapter, verse)

    // The verses of a chapter; screens call this in composition, so one LiveData is kept per chapter.
    fun chapterverses(book: Int, chapter: Int): LiveData<List<verse>> =
        chapters.getOrPut(book to chapter) { dao.chapterverses(book, chapter) }

    /**
     * A one-off list, unlike chapterverses.
     */
    fun versebybook(book: Int, chapter: Int): List<VerseByBook> = dao.versebybook(book, chapter)

    fun getDisplayAllverseList(): LiveData<List<verse>> = allverse

    // The word is matched as typed: LIKE's wildcards in it are escaped.
    fun searchverse(word: String, first: Int, last: Int): List<verse> =
        dao.searchverse(word.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"), first, last)
}
