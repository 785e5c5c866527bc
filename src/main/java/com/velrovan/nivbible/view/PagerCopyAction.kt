/*
 * Copies one verse to the clipboard as a reference heading followed by its text, then shows a
 * short toast. It implements Function0 so it can be passed wherever a no-argument callback is
 * expected. The list and view model are reached through Ref wrappers, so each call reads whatever
 * they hold at that moment.
 */
package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

internal class PagerCopyAction(
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val allOldContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity
): Function0<Unit>{
   override fun invoke() {
        // index must lie inside the current list, or invoke throws before anything is copied.
        val bookName = viewModel.element.getBookname(allOldContentByBook.element[index].book_num)
        // One is added to the stored chapter and verse numbers for display, so chapter_num 2 and
        // verse_num 4 give the heading "<book name> 3 : 5".
        val chapterNumber = allOldContentByBook.element[index].chapter_num + 1
        val verseNumber = allOldContentByBook.element[index].verse_num + 1
        val content = allOldContentByBook.element[index].content
        val copiedText ="$bookName $chapterNumber : $verseNumber\n\n$content"
        clipboardManager.setText(
            AnnotatedString(copiedText)
        )
        // The toast uses the activity as its context and appears only after setText has returned.
        Toast.makeText(
            mainActivity, "Copied Successfully ",
            Toast.LENGTH_SHORT
        ).show()
    }
}
