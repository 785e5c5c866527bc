/*
 * Keeps the user's favourite wallpapers, identified by a wall_id string: getalldata gives the
 * whole list as LiveData, checkfavimage says whether an id is stored, and insertimages and
 * deleteimage add and remove one.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.nivbible.database.BibleDatabase

class wallpaperfavourite_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).wallpaperFavouriteDao()

    val getalldata: LiveData<List<wallpaper_favourite>> = dao.all()

    fun insertimages(image: wallpaper_favourite) = dao.insert(image)

    fun checkfavimage(wall_id: String): Boolean = dao.exists(wall_id)

    fun deleteimage(wall_id: String) = dao.delete(wall_id)
}
