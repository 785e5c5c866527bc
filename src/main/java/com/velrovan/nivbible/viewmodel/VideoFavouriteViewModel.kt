/*
 * Keeps favourite videos identified by a video_id string: allvideo gives every stored video as
 * LiveData, checkvideo says whether an id is stored, and insertvideo and deletevideo add and
 * remove one.
 */
package com.velrovan.nivbible.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.VideoEntity
import com.velrovan.nivbible.database.BibleDatabase

class VideoFavouriteViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).videoDao()

    val allvideo: LiveData<List<VideoEntity>> = dao.all()

    fun insertvideo(video: VideoEntity) = dao.insert(video)

    fun checkvideo(video_id: String): Boolean = dao.exists(video_id)

    fun deletevideo(video_id: String) = dao.delete(video_id)
}
