/*
 * Builds two dropdown menu entries, one sharing as text and one capturing a screenshot and sharing
 * it as an image. Each entry's enabled flag is a MutableState owned by the caller, so writing to
 * that state recomposes the item. The text entry's click goes to a ShareBottomSheetShareAction
 * built from the verse, book and chapter state. The image entry disables itself and raises
 * buttonHider, then posts two main-thread callbacks. The first restores both flags after 2000 ms,
 * and the second runs the capture at 500 ms, passing the result through the bitmap state to
 * utils.shareImageBitmap.
 */
package com.velrovan.nivbible.view

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import com.google.accompanist.pager.PagerState
import com.kpstv.compose.kapture.ScreenshotController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareDropdownContent(
    private val textsharehandle: MutableState<Boolean>,
    private val buttonclick: MutableState<Boolean>,
    private val verseviewmodels: verse_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val pagerState: PagerState,
    private val bibleViewModels: BibleViewModel,
    private val mainActivity: MainActivity,
    private val buttonHider: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val appBarScreenshotController: ScreenshotController,
    private val bitmap: MutableState<Bitmap?>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Reading the state through a delegate makes this composable observe textsharehandle, so
        // writing to it re-enables or disables the item.
        val shareTextEnabled by textsharehandle
        DropdownMenuItem(
            onClick = ShareBottomSheetShareAction(textsharehandle, verseviewmodels, booknum, chapernum, pagerState, bibleViewModels, mainActivity),
            enabled = shareTextEnabled,
            content = ShareAsTextLabel,
        )

        val shareImageEnabled by buttonclick
        // Timeline for a click at t=0: the item is disabled and buttonHider is true, the capture
        // starts at t=500 ms, and both flags are restored at t=2000 ms. Because of the 500 ms gap,
        // a recomposition with buttonHider set can happen before the screenshot is taken.
        DropdownMenuItem(
            onClick = {
                buttonclick.value = false
                buttonHider.value = true
                Handler(Looper.getMainLooper()).postDelayed({
                    buttonHider.value = false
                    buttonclick.value = true // Make button clickable again after 2 seconds
                }, 2000)
                Handler(Looper.getMainLooper()).postDelayed({
                    // The capture runs inside the caller's coroutine scope. The bitmap state keeps
                    // only the latest capture, and each click overwrites it.
                    coroutineScope.launch {
                        bitmap.value = appBarScreenshotController.captureToBitmap().getOrNull()
                        // A failed capture leaves bitmap null, and then nothing is shared.
                        bitmap.value?.let { utils.shareImageBitmap(it, "", mainActivity) }
                    }
                }, 500)
            },
            enabled = shareImageEnabled,
            content = ShareAsImageLabel,
        )
    }
}
