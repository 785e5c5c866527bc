/*
 * Keeps favourite text quotes identified by a quotes_id string: getalldata gives every stored
 * quote as LiveData, checkfavquote says whether an id is stored, and insertquote and deletequote
 * add and remove one.
 */
package com.velrovan.nivbible.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.database.BibleDatabase

class textFavouriteviewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).textFavouriteDao()

    val getalldata: LiveData<List<textfavourite>> = dao.all()

    fun insertquote(quote: textfavourite) = dao.insert(quote)

    fun checkfavquote(quotes_id: String): Boolean = dao.exists(quotes_id)

    fun deletequote(quotes_id: String) = dao.delete(quotes_id)
}
