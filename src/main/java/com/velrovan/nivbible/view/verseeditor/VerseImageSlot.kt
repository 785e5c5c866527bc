package com.velrovan.nivbible.view.verseeditor

import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import coil.compose.rememberAsyncImagePainter

import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class VerseImageSlot(
    private val index: Int,
    private val imagesViewModel: images_viewmodel,
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
    private val selectedSlot: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val shareBottomSheet: ModalBottomSheetState
) {
    /**
     * Slot 0 opens the image picker; other slots select the remote image
     * and expand the share sheet.
     */
    @Composable
    operator fun invoke() {
                // The upload icon has a null content description, so accessibility services treat
                // it as decorative.
                if (index == 0) {
                    Image(
                        painterResource(R.drawable.upload_gray),
                        modifier = Modifier.clickable(onClick = {
                            launcher.launch("image/*")
                            selectedSlot.value = index
                        }),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = null
                    )
                } else {
                    // The painter is remembered for this URL, so recomposing the tile does not
                    // start the load again.
                    val painter: Painter =
                        rememberAsyncImagePainter(imagesViewModel.images.get(index-1).image_url)
                    Image(
                        painter,
                        contentDescription = "",
                        modifier = Modifier.clickable(onClick = {
                            selectedSlot.value = index
                            // Expand the share sheet after a short delay
                            Handler(Looper.getMainLooper()).postDelayed({
                                // postDelayed runs this on the main thread 800 ms after the tap,
                                // once selectedSlot is set. The sheet is expanded inside a launch
                                // because expandShareBottomSheet suspends and the Handler callback
                                // is not a coroutine.
                                coroutineScope.launch { expandShareBottomSheet(shareBottomSheet) }
                            }, 800)
                        }),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            }
