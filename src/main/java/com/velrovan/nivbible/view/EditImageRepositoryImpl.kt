/*
 * Loads, filters and saves the pictures for the verse-image editor. A picture is decoded from a
 * content Uri, then shown through a fixed list of GPUImage filters as small previews, and the
 * chosen result is written to MediaStore as a JPEG in Pictures.
 */
package com.velrovan.nivbible.view

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import java.io.FileNotFoundException

/** The verse-image editor's pictures: read from a Uri, filtered with GPUImage, saved under Pictures. */
class EditImageRepositoryImpl(private val context: Context) : EditImageRepository {

    /**
     * Throws FileNotFoundException when the resolver gives no stream for the Uri.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun prepareImagePreview(imageUri: Uri): Bitmap {
        val input = context.contentResolver.openInputStream(imageUri) ?: throw FileNotFoundException(imageUri.toString())
        // use closes the stream once decoding finishes.
        return input.use { BitmapFactory.decodeStream(it) }
    }

    // Every filter with its preview: the picture (scaled down) rendered through it.
    override suspend fun getImagesFilters(image: Bitmap): List<ImageFilter> {
        // One GPUImage instance holds a copy scaled to 150 px wide, keeping the aspect ratio with
        // integer division: 1080×1920 becomes 150×266.
        val gpuImage = GPUImage(context).apply {
            setImage(Bitmap.createScaledBitmap(image, 150, 150 * image.height / image.width, false))
        }
        // The filters run in list order on the shared instance, and setFilter is called before
        // each preview is read, so each preview shows its own filter.
        return listOf(
            "Normal" to GPUImageFilter(),
            "Grayscale" to GPUImageGrayscaleFilter(),
            "Sepia" to GPUImageSepiaToneFilter(),
            "Contrast" to GPUImageContrastFilter(2.0f),
            "Vignette" to GPUImageVignetteFilter(),
            "Sketch" to GPUImageSketchFilter(),
            "Toon" to GPUImageToonFilter()
        ).map { (name, filter) ->
            gpuImage.setFilter(filter)
            // Where GPUImage can't link its OpenGL (EGL) code, e.g. on a host without GL, the preview
            // is the picture unfiltered.
            val preview = try { gpuImage.bitmapWithFilterApplied } catch (e: LinkageError) { image }
            // Each entry keeps the filter object along with its preview, so the full-size picture
            // can be rendered with it later.
            ImageFilter(name, filter, preview)
        }
    }

    /**
     * The display name is made unique per millisecond from the current time.
     */
    override suspend fun saveFilteredImage(filteredBitmap: Bitmap): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        // Returns null when MediaStore cannot create the entry.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // The JPEG is written at quality 100 into the new entry.
        context.contentResolver.openOutputStream(uri)?.use { filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return uri
    }
}
