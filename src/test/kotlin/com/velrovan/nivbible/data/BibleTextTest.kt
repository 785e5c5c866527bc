/*
 * Checks the bundled Bible text through the app's view models, with a bare activity from
 * TestSupport as their owner. Book, chapter and verse are 0-based in verse_viewModel and
 * BibleViewModel. versebybook, however, returns rows whose cid and vid are 1-based, e.g. chapter 2
 * comes back as cid 3 and verses 0–2 as vid 1–3.
 */
package com.velrovan.nivbible.data

import com.velrovan.nivbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.mark_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BibleTextTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and view
     * models.
     */
    private val activity = activity()

    @Test
    fun chapterShowsItsVerses() {
        val verses = activity.vm<verse_viewModel>()
        // John 3 is book 42, chapter 2 (0-based).
        val chapter = verses.chapterverses(42, 2).awaitValue { it.isNotEmpty() }
        assertEquals(listOf(0, 1, 2), chapter.map { it.verse_num })
        assertTrue(chapter.all { it.book_num == 42 && it.chapter_num == 2 })
        assertEquals("John 3:1 — a verse of this project's sample text.", chapter[0].content)
        assertEquals(chapter[1].content, verses.getverse(42, 2, 1))
        assertTrue(verses.checkverse(42, 2))
        assertTrue(verses.checkverse(42, 2, 2))
        // John has 21 chapters, so 0-based index 21 lies past its end; checkverse with two
        // arguments asks whether the chapter exists.
        assertFalse(verses.checkverse(42, 21))
        assertFalse(verses.checkverse(42, 2, 3))
        // A missing verse comes back as an empty string, not as an error.
        assertEquals("", verses.getverse(42, 21, 0))

        val rows = verses.versebybook(42, 2)
        assertEquals(listOf(1, 2, 3), rows.map { it.vid })
        assertTrue(rows.all { it.bname == 42 && it.cid == 3 })
        assertEquals(chapter.map { it.content }, rows.map { it.vtext })
    }

    @Test
    fun booksHaveNamesAndChapterCounts() {
        val bible = activity.vm<BibleViewModel>()
        assertEquals(66, bible.Booknamedic.size)
        assertEquals("Genesis", bible.getBookname(0))
        assertEquals("Matthew", bible.getBookname(39))
        assertEquals("Revelation", bible.getBookname(book_num = 65))
        assertEquals(50, bible.getChapterCount(0))
        assertEquals(150, bible.getChapterCount(18))
        assertEquals(1, bible.getChapterCount(64))
        // 1189 is the total chapter count of the 66 books.
        assertEquals(1189, (0 until 66).sumOf { bible.getChapterCount(it) })
        // The last chapter of every book has verses, the one after it none.
        val verses = activity.vm<verse_viewModel>()
        for (book in 0 until 66) {
            val count = bible.getChapterCount(book)
            // count − 1 is the last 0-based chapter; index count is one past it.
            assertTrue(verses.checkverse(book, count - 1, 0))
            assertFalse(verses.checkverse(book, count))
        }
    }

    @Test
    fun chapterMarkedReadAndUnread() {
        val marks = activity.vm<mark_viewModel>()
        assertFalse(marks.isMarked(0, 4))
        // Book 0 and chapter 4 are the entity's last two values, matching isMarked(0, 4). Chapter
        // 5 stays unmarked.
        marks.insertnewmark(MarkAsReadEntity(0, 0, 4))
        assertTrue(marks.isMarked(0, 4))
        assertFalse(marks.isMarked(0, 5))
        marks.deleteMark(0, 4)
        assertFalse(marks.isMarked(0, 4))
    }
}
