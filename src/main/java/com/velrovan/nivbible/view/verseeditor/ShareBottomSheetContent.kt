/*
 * Renders the share sheet's body for the slot in index. For slot 0 it decodes the picked content
 * Uri into a Bitmap, stores it in utils.imageEditorBitmap, navigates to the image editor route
 * carrying the verse parameters, then clears the Uri so the decode and navigation run once. For
 * any other slot it paints the remote image at images[index - 1] over the whole sheet. context is
 * read through its Ref.ObjectRef each time this composes.
 */
package com.velrovan.nivbible.view.verseeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.navigation.NavHostController

import coil.compose.rememberAsyncImagePainter

import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel

import kotlin.jvm.internal.Ref

internal class ShareBottomSheetContent(
    private val index: MutableState<Int>,
    private val imagesViewModel: images_viewmodel,
    private val imageUri: MutableState<Uri?>,
    private val bitmap: MutableState<Bitmap>,
    private val context: Ref.ObjectRef<Context>,
    private val navController: NavHostController,
    private val indextext: String,
    private val booknum: String,
    private val chapternum: String,
    private val viewmodelname: String
) {
    /**
     * Slot 0 loads the picked image into [bitmap] and opens the image editor;
     * other slots show the remote image.
     */
    @Composable
    operator fun invoke()
            {
            var pickedUri :Uri?
            if (index.value == 0) {
                pickedUri = imageUri.value
                if (pickedUri != null) {
                    val source: ImageDecoder.Source
                    // MediaStore.Images.Media.getBitmap is used below API 32 and ImageDecoder from
                    // 32 up, and ImageDecoder itself needs API 28 or higher.
                    if (Build.VERSION.SDK_INT < 32) {
                        bitmap.value = MediaStore.Images.Media.getBitmap(context.element.getContentResolver(), pickedUri)
                    } else {
                        source =
                            ImageDecoder.createSource(
                                context.element.getContentResolver(),
                                pickedUri
                            )
                        bitmap.value = ImageDecoder.decodeBitmap(source)
                    }
                    // The editor gets the bitmap through this shared utils field, since the route
                    // is a plain string.
                    utils.imageEditorBitmap = bitmap.value
                    // With indextext "5", booknum "1", chapternum "3" and viewmodelname "v", the
                    // route is Screen.Imageeditor.route + " /0 /5 /1 /3 /v". The 0 matches slot 0,
                    // and the spaces are part of each segment.
                    navController.navigate(Screen.Imageeditor.route + " /0 /" + indextext + " /" + booknum + " /" + chapternum + " /" + viewmodelname)
                    // the picked picture is taken once: this screen composes again while it leaves
                    imageUri.value = null
                }
            } else {
                // Coil loads the URL asynchronously and keeps the painter across recompositions,
                // while FillBounds stretches the image to the sheet without keeping its aspect
                // ratio.
                Image(
                    painter = rememberAsyncImagePainter(imagesViewModel.images.get(index.value-1).image_url),
                    contentDescription = "",
                    modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
            }
