package com.velrovan.nivbible.view

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel

/** State of the verse-image editor; created once by MainActivity. */
class EditImageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built with the Application as Context, so the repository keeps no Activity alive.
     */
    private val editImageRepository: EditImageRepository = EditImageRepositoryImpl(application)

    /** The editor's filters, each with the picture rendered through it. */
    suspend fun getImagesFilters(image: Bitmap): List<ImageFilter> = editImageRepository.getImagesFilters(image)
}
