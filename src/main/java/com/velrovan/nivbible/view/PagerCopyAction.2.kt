package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Copies one verse to the clipboard as "Book C : V", then a blank line, then the verse text.
 */
class PagerCopyAction(
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val allNewContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // chapter_num and verse_num are stored zero-based, so one is added for display; for
        // example, stored 2 and 15 are shown as "3 : 16".
        val copystring = viewModel.element.getBookname(allNewContentByBook.element[index].book_num) + " " + (allNewContentByBook.element[index].chapter_num + 1).toString() + " : " + (allNewContentByBook.element[index].verse_num + 1).toString() + ("\n\n")+ allNewContentByBook.element[index].content
        clipboardManager.setText(AnnotatedString(copystring))

        // The toast is the only feedback that the copy worked.
        Toast.makeText(mainActivity, "Copied Successfully ", Toast.LENGTH_SHORT).show()
    }
}
