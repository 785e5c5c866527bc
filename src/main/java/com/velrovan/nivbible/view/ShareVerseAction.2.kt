package com.velrovan.nivbible.view

import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

/**
 * Share callback for one bookmark row; index must be a valid position in readAllverses or invoke
 * throws.
 */
class ShareVerseAction(
    private val bibleViewModel: BibleViewModel,
    private val readAllverses: List<Bookmarks>,
    private val index: Int,
    private val verseViewModel: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Chapter and verse are stored zero-based and shown one-based, so stored 2 and 15 read as
        // "3 : 16", followed by a blank line and the verse text.
        val sharer = (bibleViewModel.getBookname(readAllverses[index].booknum) + " " +
                "${readAllverses[index].chapternum + 1}"
                + " : " + "${readAllverses[index].versenum + 1}" + "\n\n" + verseViewModel.getverse(
            readAllverses[index].booknum,
            readAllverses[index].chapternum,
            readAllverses[index].versenum
        ))
        ShareText(mainActivity, sharer)
    }
}
