/*
 * Publishes the full path of one downloaded sample and raises a delete flag in shared Compose
 * state; the file itself is not removed here.
 */
package com.velrovan.nivbible.view

import android.os.Environment

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R

import java.io.File

class DeleteSampleAction(private var filepaths:MutableState<String>,
                         private var mainActivity: MainActivity,
                         private var sample: MutableState<List<File>>,
                         private var index: Int,
                         private var filedelete: MutableState<Boolean>)  {
    operator fun invoke() {
        // The path joins external storage, the Download folder, the app name with spaces removed,
        // then the file name, so an app name of "My App" gives .../Download/MyApp/<name>. index
        // must be valid for sample.value or this throws.
        filepaths.value = File(Environment.getExternalStorageDirectory()
            .absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + mainActivity.getResources()
            .getString(R.string.app_name)
            .replace(" ", "") + "/" + sample.value[index].name).toString()
        // Set after filepaths so that anything reacting to the flag already sees the new path.
        filedelete.value = true
        File(Environment.getExternalStorageDirectory()
            .absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + mainActivity.getResources()
            .getString(R.string.app_name)
            .replace(" ", "") + "/" + sample.value[index].name)

    }
}
