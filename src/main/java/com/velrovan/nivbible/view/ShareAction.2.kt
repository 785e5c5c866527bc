package com.velrovan.nivbible.view

import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

class ShareAction(
    private val bibleViewModel: BibleViewModel,
    private val noteLiveData: MutableList<NoteEntity>,
    private val index: Int, private val verModel: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {

        // Stored chapter and verse numbers are zero-based; one is added for display, so chapternum
        // 2, versenum 4 shows "3 : 5".
        val versePathContent = bibleViewModel.getBookname(noteLiveData[index].booknum!!) + " " +
                (noteLiveData[index].chapternum!! + 1).toString() + " : " + (noteLiveData[index].versenum!! + 1).toString() +
                "\n\n" +
                verModel.getverse(
                    noteLiveData[index].booknum!!,
                    noteLiveData[index].chapternum!!, noteLiveData[index].versenum!!
                )
        ShareText(mainActivity, versePathContent)
    }
}
