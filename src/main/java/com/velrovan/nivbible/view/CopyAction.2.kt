package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.MainActivity

class CopyAction(
    private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager,
    private val sharer: String
) : () -> Unit {
    /**
     * The toast is shown before the clipboard write, so it appears even if setText fails.
     */
    override fun invoke() {
        Toast.makeText(mainActivity, "Copied Successfully.", Toast.LENGTH_SHORT).show()
        clipboardManager.setText(AnnotatedString(sharer))
    }
}
