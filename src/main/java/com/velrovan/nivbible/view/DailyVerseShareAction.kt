package com.velrovan.nivbible.view

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

class DailyVerseShareAction(
    private val bibleViewModels: Ref.ObjectRef<BibleViewModel>,
    private val verseofthedy: Ref.ObjectRef<verse_of_the_day_viewModel>,
    private val index: Int,
    private val verseviewmodels: Ref.ObjectRef<verse_viewModel>,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // This builds the same "Book chapter : verse" header and verse text as the copy action,
        // with the same one-based numbering for display.
        val text = bibleViewModels.element.getBookname(verseofthedy.element.getdata().get(index).book_Id).toString() +
            " " + (verseofthedy.element.getdata().get(index).chapter + 1).toString() + " : " + (verseofthedy.element.getdata().get(index).verse.toInt() + 1).toString() +
            "\n\n" + verseviewmodels.element.getverse(
                verseofthedy.element.getdata().get(index).book_Id,
                verseofthedy.element.getdata().get(index).chapter,
                verseofthedy.element.getdata().get(index).verse.toInt()
            )
        ShareText(mainActivity, text)
    }
}
