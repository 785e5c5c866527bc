/*
 * Click callbacks that copy a verse reference and its text to the clipboard. Each builds a string
 * made of the book name, the chapter number plus one, a colon, the verse number plus one, a blank
 * line and then the verse text. The book number goes unchanged to getBookname. The variants differ
 * in where the verse comes from: selection states, a list and an index, or a supplied function.
 * They also differ in whether a toast confirms the copy.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.velrovan.nivbible.viewModel.BibleViewModel
import android.widget.Toast
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity

class CopyVerseAction(
    private val adchanger: MutableState<Boolean>,
    private val homeText: MutableState<Boolean>,
    private val bibleViewModel: BibleViewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private val clipboardManager: ClipboardManager,
) : Function0<Unit> {

    override fun invoke() {
        adchanger.value = false

        homeText.value = true

        // Example: booknum 0, chapernum 2 and verseIndex 15 give the book name for 0 followed by "
        // 3 : 16", two newlines and verseContent.
        val copy = "${bibleViewModel.getBookname(booknum.value)} ${chapernum.value + 1} : ${verseIndex.value + 1}\n\n${verseContent.value}"
        clipboardManager.setText(AnnotatedString(copy))
    }
}

class CopyVerseClick(private val viewModel : BibleViewModel,private val allBooksContent :List<verse>,private val index:Int,private val clipboardManager: ClipboardManager,private val mainActivity:MainActivity): () -> Unit{
  override fun invoke() {
    // index must lie within allBooksContent or the lookup throws, and the same element is read
    // four times to build the string.
    val scripture = viewModel.getBookname(allBooksContent[index].book_num)+" ${allBooksContent[index].chapter_num + 1} : ${allBooksContent[index].verse_num + 1}" + "\n\n" + allBooksContent[index].content
    clipboardManager.setText(AnnotatedString(scripture))
    Toast.makeText(mainActivity, "Copied Successfully ", Toast.LENGTH_SHORT).show()
  }
}

internal class PagerVerseCopyClick(
    private var viewModel: BibleViewModel,
    private var allContentByBook : List<verse>?,
    private val index       : Int,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,

    ) : () -> Unit {
    /**
     * allContentByBook must be non-null here, because each !! throws on null, and index must be in
     * range.
     */
    override fun invoke() {
        // chapter and verse numbers are shown one-based
        val stringToCopy = viewModel.getBookname(allContentByBook!![index].book_num) + " " +
                (allContentByBook!![index].chapter_num + 1) + " : " +
                (allContentByBook!![index].verse_num + 1) + "\n\n" + allContentByBook!![index].content
        clipboardManager.setText(AnnotatedString(stringToCopy))
        Toast.makeText(mainActivity, "Copied Successfully ", Toast.LENGTH_SHORT).show()
    }
}

class CopyVerseToastAction(
    private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager,
    private val sharer: () -> String
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            mainActivity,
            "Copied Successfully.",
            Toast.LENGTH_SHORT
        ).show()
        // sharer runs on every click, after the toast is shown, so the copied text reflects its
        // state at that moment.
        clipboardManager.setText(AnnotatedString(sharer()))
    }
}
