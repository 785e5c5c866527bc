/*
 * Copies a given string to the Compose clipboard and shows a toast. The copyAction function does
 * this through the lambda it returns, and a CopyAction instance does it when called like a
 * function.
 */
package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.MainActivity

fun copyAction(
    mainActivity: MainActivity,
    clipboardManager: ClipboardManager,
    sharer: String
) = {
    Toast.makeText(mainActivity, "Copied Successfully.", Toast.LENGTH_SHORT).show()
    clipboardManager.setText(
        AnnotatedString(sharer)
    )

}

class CopyAction(
    private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager,
    private val sharer: String
) : () -> Unit {
    /**
     * The toast is queued before the clipboard write, the same order as in copyAction.
     */
    override fun invoke() {
        Toast.makeText(mainActivity, "Copied Successfully.", Toast.LENGTH_SHORT).show()
        clipboardManager.setText(AnnotatedString(sharer))
    }
}
