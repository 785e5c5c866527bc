/*
 * Deletes the file whose path is held in filepaths, then relists the filepath directory into
 * sample and clears filedelete, so observers of sample see the list without the removed file.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import java.io.File

class DeleteFileAction(
    private val filepaths: MutableState<String>,
    private var fileSortedDescending: List<File>,
    private val filepath: File,
    private val sample: MutableState<List<File>>,
    private val filedelete: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        println("filepathis ${filepaths.value}")
        // A failed delete only returns false and is not checked here, so the list is still
        // refreshed and the flag still cleared.
        File(filepaths.value).delete()
        // listFiles gives no ordering guarantee, so this list is not sorted here.
        fileSortedDescending = filepath.listFiles().toList()
        sample.value = fileSortedDescending
        filedelete.value = false
    }
}
