/*
 * Handles the share sheet's action as a () -> Unit. With a connection it resets the screen's
 * shared UI flags, turns on the progress indicator and passes the chosen remote image's URL and
 * the verse parameters to downloadAndOpenEditor; without one it shows a toast. The MutableState
 * fields belong to the composing screen, so writes here cause its readers to recompose.
 * showProgress is read through its Ref.ObjectRef at call time, and that same state is handed on so
 * the callee can turn the indicator off.
 */
package com.velrovan.nivbible.view.verseeditor

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal final class ShareBottomSheetAction(
    private val hide: MutableState<Boolean>,
    private val openDialog: MutableState<Boolean>,
    private val showProgress: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity,
    private val imagesViewModel: images_viewmodel,
    private val index: MutableState<Int>,
    private val navController: NavHostController,
    private val indextext: String,
    private val booknum: String,
    private val chapternum: String,
    private val viewmodelname: String,
    private val coroutineScope: CoroutineScope,
    private val shareBottomSheet: ModalBottomSheetState
) : Function0<Unit> {
    /**
     * Downloads and shares the selected image when online, otherwise shows a toast.
     */
    override fun invoke()
            {
            if (checkForInternet(utils.activity)) {
                utils.setPosition(0)
                // Both flags are cleared before progress is shown, so the dialog closes as the
                // download starts.
                hide.value = false
                openDialog.value = false
                showProgress.element.value = true
                // Expects index.value >= 1: slot 0 is the gallery upload, so slot 3 reads
                // images[2], and slot 0 here would ask for position -1.
                downloadAndOpenEditor(
                    mainActivity,
                    imagesViewModel.images.get(index.value-1).image_url,
                    navController,
                    index,
                    indextext,
                    booknum,
                    chapternum,
                    viewmodelname,
                    coroutineScope,
                    shareBottomSheet,
                    showProgress.element
                )
                // Returning here keeps the offline toast below from also appearing after a started
                // download.
                return
            }
            utils.ToastMessage(
                utils.activity,
                "Check your internet connection."
            )
        }
            }
