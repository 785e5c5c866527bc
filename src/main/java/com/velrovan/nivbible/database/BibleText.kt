package com.velrovan.nivbible.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase

// Fills the Book and verse tables from the tab-separated files in assets/bible when the
// database is created. books.tsv: book_num, title, chapters. verses.tsv: book_num, chapter_num,
// verse_num, content. All numbers are 0-based.
object BibleText {
    private const val BOOKS = "bible/books.tsv"
    private const val VERSES = "bible/verses.tsv"

    /**
     * Inserts every Book row before any verse row. A line with fewer fields or a non-numeric
     * number throws, and the exception propagates out of database creation.
     */
    fun load(context: Context, db: SupportSQLiteDatabase) {
        val book = db.compileStatement("INSERT INTO Book (book_num, title, chapters) VALUES (?, ?, ?)")
        rows(context, BOOKS) { f ->
            book.bindLong(1, f[0].toLong())
            book.bindString(2, f[1])
            book.bindLong(3, f[2].toLong())
            book.executeInsert()
        }
        book.close()

        val verse = db.compileStatement(
            "INSERT INTO verse (id, book_num, chapter_num, verse_num, content) VALUES (?, ?, ?, ?, ?)"
        )
        // Ids start at 1 and follow file order, so queries ordered by id return verses in the
        // order of verses.tsv.
        var id = 1L
        rows(context, VERSES) { f ->
            verse.bindLong(1, id++)
            verse.bindLong(2, f[0].toLong())
            verse.bindLong(3, f[1].toLong())
            verse.bindLong(4, f[2].toLong())
            verse.bindString(5, f[3])
            verse.executeInsert()
        }
        verse.close()
    }

    /**
     * Blank lines are skipped and each line is split on every tab, so a tab inside a verse's text
     * cuts it at the fourth field.
     */
    private fun rows(context: Context, asset: String, row: (List<String>) -> Unit) {
        context.assets.open(asset).bufferedReader(Charsets.UTF_8).useLines { lines ->
            lines.filter { it.isNotBlank() }.forEach { row(it.split('\t')) }
        }
    }
}
