/*
 * Wraps the bookmark DAO: one LiveData of all bookmarks, plus a check, an insert and a delete
 * keyed by book, chapter and verse.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.database.BibleDatabase

class Bookmark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).bookmarkDao()

    val getAllBookmarkRecord: LiveData<List<Bookmarks>> = dao.all()

    /**
     * Returns a Boolean directly, so the calling thread waits for the query.
     */
    fun BookmarkChecker(book: Int, chapter: Int, verse: Int): Boolean = dao.exists(book, chapter, verse)

    fun InsertBookmark(bookmark: Bookmarks) = dao.insert(bookmark)

    fun deleteBookmark(book: Int, chapter: Int, verse: Int) = dao.delete(book, chapter, verse)
}
