package com.velrovan.nivbible.view

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.viewModel.BibleViewModel

/**
 * Shares the same "Book C : V" text as the copy action through the system chooser; index must be
 * valid.
 */
class ShareVerseAction(private val viewModel : BibleViewModel,private val allBooksContent :List<verse>,private val index : Int,private val context:Context ) : ()->Unit {
  override fun invoke() {
    val Scripture = viewModel.getBookname(allBooksContent[index].book_num)+" ${allBooksContent[index].chapter_num + 1} : ${allBooksContent[index].verse_num + 1}" + "\n\n" + allBooksContent[index].content
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
    sharingIntent.putExtra(Intent.EXTRA_TEXT, Scripture)
    // A chooser is always shown, so the user picks the target app each time instead of a saved
    // default.
    ContextCompat.startActivity(context, Intent.createChooser(sharingIntent,"ShareWith"), null)
  }

}
