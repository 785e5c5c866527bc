/*
 * Holds one LiveData of all copied verses, taken from the DAO when the view model is built, and
 * inserts new rows through the DAO.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.copyverse_entity
import com.velrovan.nivbible.database.BibleDatabase

class copyverse_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).copyVerseDao()
    private val copies: LiveData<List<copyverse_entity>> = dao.all()

    // A row already copied (same id) is left as it is.
    fun insertdata(copy: copyverse_entity) = dao.insert(copy)

    /**
     * Every call returns the same LiveData instance, so all observers share one query.
     */
    fun gethighlighter(): LiveData<List<copyverse_entity>> = copies
}
