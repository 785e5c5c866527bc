package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import java.io.File
import kotlin.jvm.internal.Ref

private class DeleteFileAction(
    private val filepaths: Ref.ObjectRef<MutableState<String>>,
    private val fileSortedDescending: Ref.ObjectRef<List<File>>,
    private val filepath: Ref.ObjectRef<File>,
    private val sample: Ref.ObjectRef<MutableState<List<File>>>,
    private val filedelete: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        println("filepathis ${filepaths.element.value}")
        // Deletes the file, then reloads the folder listing so the shown list drops it.
        File(filepaths.element.value).delete()
        // listFiles() returns null when the directory cannot be read, so this line throws.
        fileSortedDescending.element = filepath.element.listFiles().toList()
        sample.element.value = fileSortedDescending.element
        filedelete.element.value = false
    }
}
