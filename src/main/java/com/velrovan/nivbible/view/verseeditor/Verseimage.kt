/*
 * verseimage loads a category's pictures into the activity-scoped images_viewmodel and shows them
 * in a grid with one extra cell for the gallery. Choosing a cell records the slot and opens a
 * bottom sheet, whose Edit button runs ShareBottomSheetAction. downloadAndOpenEditor fetches the
 * chosen picture and keeps it together with its url. It then clears the progress flag, hides the
 * sheet and navigates to the editor. In the editor, getDownloadedBitmap returns that kept picture
 * for the same url instead of downloading it again.
 */
package com.velrovan.nivbible.view.verseeditor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.video.videoTopBar
import com.velrovan.nivbible.view.wallpaper.getBitmapFromURL
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Height of one picture cell of the verse-image grid. */
var verseImageCellHeight = 200

// The pictures of a background category for the verse: cell 0 picks one from the gallery, the others are
// the category's pictures; a picture opens the sheet that takes it to the editor.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun verseimage(
    mainActivity: MainActivity,
    navController: NavHostController,
    index: String?,
    indextext: String?,
    categoryId: String,
    categoryName: String,
    booknum: String?,
    chapternum: String?,
    viewmodelname: String?
) {
    // This is the activity-scoped instance, the same one Imageedit later reads with getImages().
    val imagesViewModel = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    imagesViewModel.images(categoryId, "Andorid", "com.velrovan.nivbible", "1.0.10", "hsjd", "adjhf")
    // The grid cells write this slot, and the sheet content and the Edit action read it.
    val selectedSlot = remember { mutableStateOf(0) }
    // The gallery launcher writes the chosen Uri here. GetContent gives null when the user
    // cancels.
    val imageUri = remember { mutableStateOf<Uri?>(null) }
    // A 1×1 placeholder keeps the state non-null before any gallery picture is decoded.
    val bitmap = remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
    val context = Ref.ObjectRef<Context>().apply { element = mainActivity }
    val hide = remember { mutableStateOf(true) }
    val openDialog = remember { mutableStateOf(true) }
    // The progress flag is shared by reference, and downloadAndOpenEditor clears it when the
    // download ends.
    val showProgress = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(false) } }
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes the sheet move only between hidden and fully expanded.
    val shareBottomSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { imageUri.value = it }
    ModalBottomSheetLayout(
        sheetState = shareBottomSheet,
        sheetContent = {
            Column {
                Box(modifier = Modifier.fillMaxWidth().height(utils.heightfortextquotes.dp)) {
                    ShareBottomSheetContent(
                        selectedSlot, imagesViewModel, imageUri, bitmap, context, navController,
                        indextext.toString(), booknum.toString(), chapternum.toString(), viewmodelname.toString()
                    )()
                }
                Row {
                    Button(
                        onClick = { coroutineScope.launch { hideShareSheet(shareBottomSheet) } },
                        modifier = Modifier.weight(1f).padding(10.dp)
                    ) {
                        Text(text = "Cancel")
                    }
                    Button(
                        onClick = ShareBottomSheetAction(
                            hide, openDialog, showProgress, mainActivity, imagesViewModel, selectedSlot, navController,
                            indextext.toString(), booknum.toString(), chapternum.toString(), viewmodelname.toString(),
                            coroutineScope, shareBottomSheet
                        ),
                        modifier = Modifier.weight(1f).padding(10.dp)
                    ) {
                        Text(text = "Edit")
                    }
                }
            }
        }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                videoTopBar(mainActivity, navController, categoryName, back = NavigateBackAction(navController))
                // Tablets get three columns and other devices two.
                LazyVerticalGrid(columns = GridCells.Fixed(if (utils.TabDevice(mainActivity)) 3 else 2)) {
                    // The extra item is the gallery cell, so 10 pictures give 11 cells.
                    items(imagesViewModel.images.size + 1) {
                        VerseImageGridCell(imagesViewModel, selectedSlot, launcher, coroutineScope, shareBottomSheet)(this, it)
                    }
                }
            }
            // The indicator comes after the Column inside the Box, so it is drawn over the grid.
            if (showProgress.element.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).background(Color.Transparent))
            }
        }
    }
}

// The picture downloadAndOpenEditor downloaded last, and its url.
private var downloadedUrl: String? = null
/**
 * This one-entry cache is overwritten by each download.
 */
private var downloadedBitmap: Bitmap? = null

/** The picture at [src]: the one downloadAndOpenEditor downloaded for it, else downloaded now. */
fun getDownloadedBitmap(src: String): Bitmap? = if (src == downloadedUrl) downloadedBitmap else getBitmapFromURL(src)

// Downloads the chosen picture in the background, then closes the sheet and opens the editor with it.
@OptIn(ExperimentalMaterialApi::class)
fun downloadAndOpenEditor(
    mainActivity: MainActivity,
    url: String,
    navController: NavHostController,
    index: MutableState<Int>,
    indextext: String,
    booknum: String,
    chapternum: String,
    viewmodelname: String,
    coroutineScope: CoroutineScope,
    shareBottomSheet: ModalBottomSheetState,
    showProgress: MutableState<Boolean>
) {
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun doInBackground(vararg params: Int?): Boolean {
            // The result is stored with its url whatever it is, so a later getDownloadedBitmap
            // call for the same url reuses it instead of downloading again.
            downloadedBitmap = getBitmapFromURL(url)
            downloadedUrl = url
            // The result is always true, and onPostExecute does not look at it.
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // The progress is cleared before leaving the screen, so the spinner is gone when the
            // user comes back.
            showProgress.value = false
            coroutineScope.launch { hideShareBottomSheet(shareBottomSheet) }
            // Navigation starts without waiting for the sheet to finish hiding. index.value is
            // read here, when the download ends. With index 3, indextext "4", book 1 and chapter
            // 2, the route is Screen.Imageeditor.route + " /3 /4 /1 /2 /" followed by
            // viewmodelname.
            navController.navigate(
                Screen.Imageeditor.route + " /" + index.value + " /" + indextext + " /" + booknum + " /" + chapternum + " /" + viewmodelname
            )
        }
    }.execute()
}
