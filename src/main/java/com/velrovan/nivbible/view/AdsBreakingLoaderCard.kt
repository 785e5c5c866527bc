package com.velrovan.nivbible.view

import android.os.Build
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

/**
 * A rounded card that hosts AdsBreakingLoaderBody and is sized to its content.
 */
internal val AdsBreakingLoaderCard: @Composable () -> Unit =
    @Composable {
        // The image loader below needs the context.
        val context = LocalContext.current
        // GIF-capable loader: ImageDecoder on API 28+, GifDecoder below
        val imageLoader = ImageLoader.Builder(context)
            .components {
                // ImageDecoder exists only from API 28, so older devices need the GifDecoder
                // factory to decode animated GIFs.
                if (Build.VERSION.SDK_INT >= 28) {
                    // API 28 and above decode through the platform ImageDecoder.
                    add(ImageDecoderDecoder.Factory())
                } else {
                    // Below API 28, GIFs are decoded with Coil's own GifDecoder.
                    add(GifDecoder.Factory())
                }
            }
            .build()

        // The card takes AdsBreakingLoaderBody as its content, so the spinner and label layout
        // is defined once and reused.
        Card(
            modifier = Modifier.wrapContentSize(),
            shape = RoundedCornerShape(15.dp),
            content = AdsBreakingLoaderBody,
        )
    }
