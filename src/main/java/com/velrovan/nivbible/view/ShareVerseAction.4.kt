package com.velrovan.nivbible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.BibleViewModel

/**
 * Sends one verse as plain text through the system share sheet, in the same format as the copy
 * action.
 */
internal class ShareVerseAction(
    private var viewModel: BibleViewModel,
    private var allContentByBook : List<verse>?,
    private val index       : Int,
    private val context     : Context,
) :() -> Unit{
    override fun invoke() {
        // chapter and verse numbers are shown one-based
        val stringToCopy = viewModel.getBookname(allContentByBook!![index].book_num) + " " +
                (allContentByBook!![index].chapter_num + 1) + " : " +
                (allContentByBook!![index].verse_num + 1) + "\n\n" + allContentByBook!![index].content


        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Your subject")
        intent.putExtra(android.content.Intent.EXTRA_TEXT, stringToCopy)
        // The chooser lets the user pick a target each time instead of a saved default.
        ContextCompat.startActivity(context, Intent.createChooser(intent, "ShareWith"), null)
    }
}
