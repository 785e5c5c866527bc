/*
 * Shares one verse as plain text through the system share chooser. It builds the same
 * heading-and-text string as the copy action from the list item at index, with the view model
 * supplying the book name.
 */
package com.velrovan.nivbible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

internal class PagerShareAction(
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val allOldContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val context: Context
): Function0<Unit>{
    override fun invoke() {
        val bookName = viewModel.element.getBookname(allOldContentByBook.element[index].book_num)
        // One is added to the stored chapter and verse numbers for the heading, so chapter_num 0
        // and verse_num 0 read as "1 : 1".
        val chapterNumber = allOldContentByBook.element[index].chapter_num + 1
        val verseNumber = allOldContentByBook.element[index].verse_num + 1
        val content = allOldContentByBook.element[index].content
        val shareText ="$bookName $chapterNumber : $verseNumber\n\n$content"
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            shareText
        )
        // Wrapping the intent in a chooser makes the system show the app picker every time instead
        // of reusing a default app. No launch options are passed.
        ContextCompat.startActivity(context,Intent.createChooser(sendIntent, "ShareWith"),null)

    }
}
