package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel

/**
 * Copies one verse, addressed by index into the list, as "Book C : V" followed by a blank line and
 * the text.
 */
internal class CopyVerseAction(
    private var viewModel: BibleViewModel,
    private var allContentByBook : List<verse>?,
    private val index       : Int,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,

    ) : () -> Unit {
    override fun invoke() {
        // chapter and verse numbers are shown one-based
        val stringToCopy = viewModel.getBookname(allContentByBook!![index].book_num) + " " +
                (allContentByBook!![index].chapter_num + 1) + " : " +
                (allContentByBook!![index].verse_num + 1) + "\n\n" + allContentByBook!![index].content
        clipboardManager.setText(AnnotatedString(stringToCopy))
        Toast.makeText(mainActivity, "Copied Successfully ", Toast.LENGTH_SHORT).show()
    }
}
