package com.velrovan.nivbible.view

import android.widget.Toast

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel

/**
 * Copies the verse at index as "Book C : V" followed by a blank line and the text; index must be
 * valid for allBooksContent.
 */
class CopyVerseAction(private val viewModel : BibleViewModel,private val allBooksContent :List<verse>,private val index:Int,private val clipboardManager: ClipboardManager,private val mainActivity:MainActivity): () -> Unit{
  override fun invoke() {
    // Chapter and verse numbers are stored from zero, so one is added for display: chapter_num 2
    // and verse_num 4 give "3 : 5".
    val Scripture = viewModel.getBookname(allBooksContent[index].book_num)+" ${allBooksContent[index].chapter_num + 1} : ${allBooksContent[index].verse_num + 1}" + "\n\n" + allBooksContent[index].content
    clipboardManager.setText(AnnotatedString(Scripture))
    Toast.makeText(mainActivity, "Copied Successfully ", Toast.LENGTH_SHORT).show()
  }
}
