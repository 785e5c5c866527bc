package com.velrovan.nivbible.view

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** One filter of the verse-image editor: its name, the GPUImage filter and the picture with it applied. */
data class ImageFilter(
    val name: String,
    val filter: GPUImageFilter,
    val filterPreview: Bitmap
)
