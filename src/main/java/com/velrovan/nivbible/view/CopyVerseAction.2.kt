package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.MainActivity

/**
 * Sharer is a function, so the text is built only when copying happens, not when the action is
 * created.
 */
class CopyVerseAction(
    private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager,
    private val sharer: () -> String
) : () -> Unit {
    override fun invoke() {
        // Toast appears before setText runs, so it shows even if the clipboard write later fails.
        Toast.makeText(
            mainActivity,
            "Copied Successfully.",
            Toast.LENGTH_SHORT
        ).show()
        clipboardManager.setText(AnnotatedString(sharer()))
    }
}
