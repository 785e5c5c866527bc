/*
 * Wraps the favourite-image DAO: a LiveData of all rows, an insert, and an existence check and a
 * delete keyed by image_id.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.favourite
import com.velrovan.nivbible.database.BibleDatabase

class favourite_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).favouriteDao()

    val getalldata: LiveData<List<favourite>> = dao.all()

    fun insertimages(image: favourite) = dao.insert(image)

    /**
     * Returns a Boolean directly, so the calling thread waits for the query.
     */
    fun checkfavimage(image_id: String): Boolean = dao.exists(image_id)

    fun deleteimage(image_id: String) = dao.delete(image_id)
}
