package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.velrovan.nivbible.viewModel.BibleViewModel

/**
 * Copies the selected verse to the clipboard, prefixed by its book name and one-based position.
 */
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

        // Chapter and verse are stored zero-based, so 1 is added for display; chapter 2, verse 0
        // copies as "Book 3 : 1".
        val copy = "${bibleViewModel.getBookname(booknum.value)} ${chapernum.value + 1} : ${verseIndex.value + 1}\n\n${verseContent.value}"
        clipboardManager.setText(AnnotatedString(copy))
    }
}
