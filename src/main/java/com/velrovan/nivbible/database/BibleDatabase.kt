/*
 * Defines the app's one Room database, nivbible.db, over fourteen tables, and hands out a single
 * shared instance. The first time the file is created, Room's onCreate callback fills the Book and
 * verse tables from the bundled assets through BibleText. Every later open reuses the stored rows.
 */
package com.velrovan.nivbible.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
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

/**
 * Room compares these entities with the schema stored under this version; changing an entity
 * without raising the version makes opening the existing file fail.
 */
@Database(
    entities = [
        verse::class, Book::class, Bookmarks::class, NoteEntity::class, versecolorSaver::class,
        MarkAsReadEntity::class, VerseDisplay::class, copyverse_entity::class, calendar_notes::class,
        local_festival_srorage::class, favourite::class, wallpaper_favourite::class, textfavourite::class,
        VideoEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Room generates the implementations of these DAO getters.
 */
abstract class BibleDatabase : RoomDatabase() {
    abstract fun verseDao(): VerseDao
    abstract fun bookDao(): BookDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun noteDao(): NoteDao
    abstract fun verseColorDao(): VerseColorDao
    abstract fun markDao(): MarkDao
    abstract fun copyVerseDao(): CopyVerseDao
    abstract fun verseDisplayDao(): VerseDisplayDao
    abstract fun calendarNoteDao(): CalendarNoteDao
    abstract fun festivalDao(): FestivalDao
    abstract fun favouriteDao(): FavouriteDao
    abstract fun wallpaperFavouriteDao(): WallpaperFavouriteDao
    abstract fun textFavouriteDao(): TextFavouriteDao
    abstract fun videoDao(): VideoDao

    companion object {
        private const val NAME = "nivbible.db"

        /**
         * The field is volatile so that a thread skipping the lock still sees a fully published
         * instance.
         */
        @Volatile
        private var INSTANCE: BibleDatabase? = null

        // The screens query in composition and use the result at once, hence main-thread queries.
        fun getDatabase(context: Context): BibleDatabase =
            INSTANCE ?: synchronized(this) {
                // The instance is checked again under the lock so that two threads racing past the
                // first check build only one database; the application context keeps no activity
                // alive.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, BibleDatabase::class.java, NAME)
                    .allowMainThreadQueries()
                    .addCallback(object : Callback() {
                        // This callback runs only when the database file is first created, not on
                        // each open, so the Bible text is inserted once.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            BibleText.load(context.applicationContext, db)
                        }
                    })
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
