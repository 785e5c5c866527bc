/*
 * Opens a downloaded sample for playback: invoke moves the book and chapter state to values parsed
 * from lst, shows the bottom sheet, publishes the sample's path and rewinds the shared player.
 */
package com.velrovan.nivbible.view

import android.os.Environment

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenSampleAction(private var chapternum: MutableState<Int>,
                       private var lst: List<String>,
                       private var booknum: MutableState<Int>,
                       private var scope: CoroutineScope,
                       private var filepaths:MutableState<String>,
                       private var mainActivity: MainActivity,
                       private var sample: MutableState<List<File>>,
                       private var index: Int,
                       private var bottomSheetState: ModalBottomSheetState)  {
    operator fun invoke() {
        // lst needs at least three numeric entries: index 1 is the book and index 2 a zero-based
        // chapter, so "4" gives chapter 5. Non-numeric text throws NumberFormatException.
        chapternum.value = lst[2].toInt() + 1
        booknum.value = lst[1].toInt()
        // show() suspends, so it runs in scope while invoke carries on without waiting.
        scope.launch {
            bottomSheetState.show()
        }
        // Same Download/app-name/file-name path as DeleteSampleAction builds.
        filepaths.value = File(Environment.getExternalStorageDirectory()
            .absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + mainActivity.getResources()
            .getString(R.string.app_name)
            .replace(" ", "") + "/" + sample.value[index].name).toString()
        val exoPlayer = utils.exoPlayer
        // utils.exoPlayer must already be set, since the !! throws on null.
        exoPlayer!!.seekTo(0)
        println("filepathfromdownload "+filepaths.value)



    }
}
