/*
 * Tracks which chapters are marked as read, keyed by book and chapter numbers: insertnewmark adds
 * a mark, isMarked checks for one and deleteMark removes it, each a direct DAO call.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nivbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.nivbible.database.BibleDatabase

class mark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).markDao()

    // Is the chapter marked as read?
    fun isMarked(book: Int, chapter: Int): Boolean = dao.exists(book, chapter)

    fun insertnewmark(mark: MarkAsReadEntity) = dao.insert(mark)

    fun deleteMark(book: Int, chapter: Int) = dao.delete(book, chapter)
}
