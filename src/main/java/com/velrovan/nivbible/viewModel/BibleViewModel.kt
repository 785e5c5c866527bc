package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nivbible.Entity.roomEntity.Book
import com.velrovan.nivbible.database.BibleDatabase

class BibleViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Books are read from the database on first use of any map or lookup below, then kept for the
     * view model's life.
     */
    private val books: List<Book> by lazy { BibleDatabase.getDatabase(application).bookDao().allbooks() }

    // Book name by 0-based book number.
    val Booknamedic: Map<Int, String> by lazy { books.associate { it.book_num to it.title } }

    // The shipped text has one name per book, so both maps hold the same names.
    val Booknamedic_tag: Map<Int, String> get() = Booknamedic

    /**
     * An unknown book number gives "" rather than null.
     */
    fun getBookname(book_num: Int): String = Booknamedic[book_num] ?: ""

    /**
     * 0 when no book has that number.
     */
    fun getChapterCount(book_num: Int): Int = books.firstOrNull { it.book_num == book_num }?.chapters ?: 0
}
