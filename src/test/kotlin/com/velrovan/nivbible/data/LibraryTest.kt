/*
 * Checks the view models for bookmarks, notes and verse highlights, each keyed by book, chapter
 * and verse. Each test asserts that a key is absent, inserts a row, and checks lookups by the
 * exact key. Where there is an update it changes the row, then deletes it and waits for the
 * LiveData list to empty.
 */
package com.velrovan.nivbible.data

import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val activity = activity()

    @Test
    fun bookmarkInsertCheckDelete() {
        val bookmarks = activity.vm<Bookmark_viewModel>()
        assertFalse(bookmarks.BookmarkChecker(1, 2, 0))
        // The bookmark's book, chapter and verse read back as 1, 2 and 0.
        bookmarks.InsertBookmark(Bookmarks(0, 1, 2, 0, 1000L))
        assertTrue(bookmarks.BookmarkChecker(1, 2, 0))
        // Verse 1 in the same chapter is a different key, so it is not found.
        assertFalse(bookmarks.BookmarkChecker(1, 2, 1))
        val all = bookmarks.getAllBookmarkRecord.awaitValue { it.isNotEmpty() }
        assertEquals(listOf(Triple(1, 2, 0)), all.map { Triple(it.booknum, it.chapternum, it.versenum) })
        bookmarks.deleteBookmark(1, 2, 0)
        assertFalse(bookmarks.BookmarkChecker(1, 2, 0))
        bookmarks.getAllBookmarkRecord.awaitValue { it.isEmpty() }
    }

    @Test
    fun noteInsertUpdateCheckDelete() {
        val notes = activity.vm<Note_viewModel>()
        assertFalse(notes.NoteChecker(3, 1, 2))
        // A missing note reads as an empty string.
        assertEquals("", notes.getNote(3, 1, 2))
        notes.InsertNote(NoteEntity(0, 3, 1, 2, "first", 1000L))
        assertTrue(notes.NoteChecker(3, 1, 2))
        assertEquals("first", notes.getNote(3, 1, 2))
        notes.updateNote(3, 1, 2, "second", 2000L)
        assertEquals("second", notes.getNote(3, 1, 2))
        // Waits until the LiveData shows the updated text, then checks that it carries 2000L from
        // updateNote.
        assertEquals(listOf(2000L), notes.noteLiveData.awaitValue { it.size == 1 && it[0].note == "second" }.map { it.time })
        notes.deleteNote(3, 1, 2)
        assertFalse(notes.NoteChecker(3, 1, 2))

        // The home screen's names: NoteAdder inserts, then updates the same verse's note.
        notes.NoteAdder("added", 3, 1, 0)
        notes.NoteAdder("changed", 3, 1, 0)
        // The second NoteAdder call replaced the first note rather than adding one, so one row
        // remains.
        assertEquals(listOf("changed"), notes.NoteGetter().map { it.note })
        notes.NoteDeleter(3, 1, 0)
        assertFalse(notes.NoteChecker(3, 1, 0))
        notes.noteLiveData.awaitValue { it.isEmpty() }
    }

    @Test
    fun highlightInsertUpdateCheckDelete() {
        val colors = activity.vm<verseColorSaver_viewModel>()
        assertFalse(colors.check(5, 0, 1))
        // A verse with no highlight gives an empty colour string.
        assertEquals("", colors.getColor(5, 0, 1))
        colors.insertAllColor(versecolorSaver(0, 5, 0, 1, "#ffeb3b", 1000L))
        assertTrue(colors.check(5, 0, 1))
        assertEquals("#ffeb3b", colors.getColor(5, 0, 1))
        colors.updateColor(5, 0, 1, "#8bc34a", 2000L)
        assertEquals("#8bc34a", colors.getColor(5, 0, 1))
        // Waits until the single row in the LiveData holds the updated colour.
        colors.getLiveverseColor.awaitValue { it.singleOrNull()?.verseColor == "#8bc34a" }
        colors.deleteColor(5, 0, 1)
        assertFalse(colors.check(5, 0, 1))
        colors.getLiveverseColor.awaitValue { it.isEmpty() }
    }
}
