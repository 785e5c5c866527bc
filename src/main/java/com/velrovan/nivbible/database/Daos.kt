package com.velrovan.nivbible.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.nivbible.Entity.roomEntity.Book
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.Entity.roomEntity.VerseDisplay
import com.velrovan.nivbible.Entity.roomEntity.VideoEntity
import com.velrovan.nivbible.Entity.roomEntity.calendar_notes
import com.velrovan.nivbible.Entity.roomEntity.copyverse_entity
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.Entity.roomEntity.local_festival_srorage
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite

@Dao
interface VerseDao {
    @Query("SELECT content FROM verse WHERE book_num = :book AND chapter_num = :chapter AND verse_num = :verseNum")
    fun getverse(book: Int, chapter: Int, verseNum: Int): String?

    @Query("SELECT EXISTS(SELECT 1 FROM verse WHERE book_num = :book AND chapter_num = :chapter)")
    fun checkchapter(book: Int, chapter: Int): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM verse WHERE book_num = :book AND chapter_num = :chapter AND verse_num = :verseNum)")
    fun checkverse(book: Int, chapter: Int, verseNum: Int): Boolean

    @Query("SELECT * FROM verse WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num")
    fun chapterverses(book: Int, chapter: Int): LiveData<List<verse>>

    @Query(
        "SELECT book_num AS bname, chapter_num + 1 AS cid, verse_num + 1 AS vid, content AS vtext FROM verse " +
            "WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num"
    )
    fun versebybook(book: Int, chapter: Int): List<VerseByBook>

    @Query("SELECT * FROM verse ORDER BY id")
    fun allverses(): LiveData<List<verse>>
}

@Dao
interface BookDao {
    @Query("SELECT * FROM Book ORDER BY book_num")
    fun allbooks(): List<Book>
}

@Dao
interface BookmarkDao {
    @Insert
    fun insert(bookmark: Bookmarks)

    @Query("DELETE FROM Bookmarks WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum")
    fun delete(book: Int, chapter: Int, verseNum: Int)

    @Query("SELECT EXISTS(SELECT 1 FROM Bookmarks WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum)")
    fun exists(book: Int, chapter: Int, verseNum: Int): Boolean

    @Query("SELECT * FROM Bookmarks ORDER BY time DESC")
    fun all(): LiveData<List<Bookmarks>>
}

@Dao
interface NoteDao {
    @Insert
    fun insert(note: NoteEntity)

    @Query("UPDATE NoteEntity SET note = :note, time = :time WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum")
    fun update(book: Int, chapter: Int, verseNum: Int, note: String, time: Long)

    @Query("DELETE FROM NoteEntity WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum")
    fun delete(book: Int, chapter: Int, verseNum: Int)

    @Query("SELECT EXISTS(SELECT 1 FROM NoteEntity WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum)")
    fun exists(book: Int, chapter: Int, verseNum: Int): Boolean

    @Query("SELECT note FROM NoteEntity WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum LIMIT 1")
    fun getNote(book: Int, chapter: Int, verseNum: Int): String?

    @Query("SELECT * FROM NoteEntity ORDER BY time DESC")
    fun all(): LiveData<List<NoteEntity>>

    @Query("SELECT * FROM NoteEntity ORDER BY time DESC")
    fun allnotes(): List<NoteEntity>
}

@Dao
interface VerseColorDao {
    @Insert
    fun insert(color: versecolorSaver)

    @Query("UPDATE versecolorSaver SET verseColor = :color, time = :time WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum")
    fun update(book: Int, chapter: Int, verseNum: Int, color: String, time: Long)

    @Query("DELETE FROM versecolorSaver WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum")
    fun delete(book: Int, chapter: Int, verseNum: Int)

    @Query("SELECT EXISTS(SELECT 1 FROM versecolorSaver WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum)")
    fun exists(book: Int, chapter: Int, verseNum: Int): Boolean

    @Query("SELECT verseColor FROM versecolorSaver WHERE booknum = :book AND chapternum = :chapter AND versenum = :verseNum LIMIT 1")
    fun getColor(book: Int, chapter: Int, verseNum: Int): String?

    @Query("SELECT * FROM versecolorSaver ORDER BY time DESC")
    fun all(): LiveData<List<versecolorSaver>>
}

@Dao
interface MarkDao {
    @Insert
    fun insert(mark: MarkAsReadEntity)

    @Query("DELETE FROM MarkAsReadEntity WHERE booknum = :book AND chapternum = :chapter")
    fun delete(book: Int, chapter: Int)

    @Query("SELECT EXISTS(SELECT 1 FROM MarkAsReadEntity WHERE booknum = :book AND chapternum = :chapter)")
    fun exists(book: Int, chapter: Int): Boolean
}

@Dao
interface CopyVerseDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(copy: copyverse_entity)

    @Query("SELECT * FROM copyverse_entity ORDER BY id")
    fun all(): LiveData<List<copyverse_entity>>
}

@Dao
interface VerseDisplayDao {
    @Query("SELECT * FROM VerseDisplay ORDER BY timestamp DESC, id")
    fun all(): List<VerseDisplay>

    @Query("SELECT MAX(timestamp) FROM VerseDisplay")
    fun maxtimestamp(): Long?

    @Query("SELECT book_Id FROM VerseDisplay WHERE timestamp = :timestamp LIMIT 1")
    fun booknum(timestamp: Long): Int?

    @Query("SELECT chapter FROM VerseDisplay WHERE timestamp = :timestamp LIMIT 1")
    fun chapternum(timestamp: Long): Int?

    @Query("SELECT verse FROM VerseDisplay WHERE timestamp = :timestamp LIMIT 1")
    fun versenum(timestamp: Long): String?

    @Insert
    fun insert(display: VerseDisplay)

    // The last row of all(): the oldest timestamp.
    @Query("DELETE FROM VerseDisplay WHERE id = (SELECT id FROM VerseDisplay ORDER BY timestamp, id DESC LIMIT 1)")
    fun deleteLast()

    @Query("DELETE FROM VerseDisplay")
    fun deleteAll()

    @Query("SELECT EXISTS(SELECT 1 FROM VerseDisplay WHERE book_Id = :book AND chapter = :chapter AND verse = :verseNum)")
    fun exists(book: Int, chapter: Int, verseNum: String): Boolean
}

@Dao
interface CalendarNoteDao {
    @Query("SELECT day FROM calendar_notes WHERE month = :month AND year = :year")
    fun days(month: String, year: Int): LiveData<List<Int>>

    @Query("SELECT * FROM calendar_notes WHERE month = :month AND year = :year AND date >= :today ORDER BY date")
    fun fromToday(today: Long, month: String, year: Int): List<calendar_notes>

    @Query("SELECT * FROM calendar_notes WHERE month = :month AND year = :year AND date < :today ORDER BY date")
    fun beforeToday(today: Long, month: String, year: Int): List<calendar_notes>

    @Insert
    fun insert(note: calendar_notes)

    @Query("DELETE FROM calendar_notes WHERE day = :day AND month = :month AND year = :year")
    fun delete(day: Int, month: String, year: Int)
}

@Dao
interface FestivalDao {
    @Query("SELECT * FROM local_festival_srorage WHERE year = :year ORDER BY id")
    fun byYear(year: String): List<local_festival_srorage>

    @Query("SELECT EXISTS(SELECT 1 FROM local_festival_srorage WHERE year = :year)")
    fun yearExists(year: String): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM local_festival_srorage WHERE festivel_date = :date)")
    fun dateExists(date: Long): Boolean

    @Query("SELECT MAX(last_fetched_year) FROM local_festival_srorage WHERE year = :year")
    fun maxFetchedYear(year: String): String?

    @Insert
    fun insert(festival: local_festival_srorage)

    @Query(
        "SELECT * FROM local_festival_srorage WHERE markarayear = :month AND year = :year AND festivel_date >= :today " +
            "ORDER BY festivel_date"
    )
    fun monthFromToday(today: Long, month: String, year: String): LiveData<List<local_festival_srorage>>

    @Query(
        "SELECT * FROM local_festival_srorage WHERE markarayear = :month AND year = :year AND festivel_date < :today " +
            "ORDER BY festivel_date"
    )
    fun monthBeforeToday(today: Long, month: String, year: String): LiveData<List<local_festival_srorage>>

    @Query("SELECT * FROM local_festival_srorage ORDER BY festivel_date")
    fun all(): LiveData<List<local_festival_srorage>>
}

@Dao
interface FavouriteDao {
    @Insert
    fun insert(favourite: favourite)

    @Query("SELECT EXISTS(SELECT 1 FROM favourite WHERE image_id = :imageId)")
    fun exists(imageId: String): Boolean

    @Query("DELETE FROM favourite WHERE image_id = :imageId")
    fun delete(imageId: String)

    @Query("SELECT * FROM favourite ORDER BY time DESC")
    fun all(): LiveData<List<favourite>>
}

@Dao
interface WallpaperFavouriteDao {
    @Insert
    fun insert(favourite: wallpaper_favourite)

    @Query("SELECT EXISTS(SELECT 1 FROM wallpaper_favourite WHERE wall_id = :wallId)")
    fun exists(wallId: String): Boolean

    @Query("DELETE FROM wallpaper_favourite WHERE wall_id = :wallId")
    fun delete(wallId: String)

    @Query("SELECT * FROM wallpaper_favourite ORDER BY time DESC")
    fun all(): LiveData<List<wallpaper_favourite>>
}

@Dao
interface TextFavouriteDao {
    @Insert
    fun insert(favourite: textfavourite)

    @Query("SELECT EXISTS(SELECT 1 FROM textfavourite WHERE text_id = :textId)")
    fun exists(textId: String): Boolean

    @Query("DELETE FROM textfavourite WHERE text_id = :textId")
    fun delete(textId: String)

    @Query("SELECT * FROM textfavourite ORDER BY id DESC")
    fun all(): LiveData<List<textfavourite>>
}

@Dao
interface VideoDao {
    @Insert
    fun insert(video: VideoEntity)

    @Query("SELECT EXISTS(SELECT 1 FROM VideoEntity WHERE video_id = :videoId)")
    fun exists(videoId: String): Boolean

    @Query("DELETE FROM VideoEntity WHERE video_id = :videoId")
    fun delete(videoId: String)

    @Query("SELECT * FROM VideoEntity ORDER BY id DESC")
    fun all(): LiveData<List<VideoEntity>>
}
