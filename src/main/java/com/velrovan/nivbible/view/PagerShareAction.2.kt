package com.velrovan.nivbible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Shares one verse as plain text through the system chooser.
 */
class PagerShareAction(
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val allNewContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // This is the same text layout as the copy action, with chapter and verse shifted from
        // zero-based to one-based.
        val sharestring =
            viewModel.element.getBookname(allNewContentByBook.element[index].book_num) + " " + (allNewContentByBook.element[index].chapter_num + 1).toString() + " : " + (allNewContentByBook.element[index].verse_num + 1).toString() + ("\n\n")+ allNewContentByBook.element[index].content
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharestring)
        // If the context is not an Activity, the chooser needs a new-task flag to start, and none
        // is set here.
        ContextCompat.startActivity(
            context,
            Intent.createChooser(sendIntent, "ShareWith"),
            null
        )
    }
}
