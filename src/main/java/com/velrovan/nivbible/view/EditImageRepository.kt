/*
 * Declares suspending calls that preview a Uri as a Bitmap and may throw FileNotFoundException,
 * list ImageFilter values for a bitmap, and save a bitmap, returning a nullable Uri.
 */
package com.velrovan.nivbible.view

import android.graphics.Bitmap
import android.net.Uri
import java.io.FileNotFoundException
import kotlin.jvm.Throws

interface EditImageRepository {

    @Throws(FileNotFoundException::class)
    suspend fun prepareImagePreview(imageUri: Uri): Bitmap
    suspend fun getImagesFilters(image: Bitmap): List<ImageFilter>
    suspend fun saveFilteredImage(filteredBitmap: Bitmap): Uri?

}
