/*
 * Builds a shareable text for a highlighted verse or for a note's verse and hands it to ShareText
 * with the activity.
 */
package com.velrovan.nivbible.view

import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity

class ShareAction(private val bibleViewModels: BibleViewModel,
                  private val liveverseColor: List<versecolorSaver>,
                  private val index: Int,
                  private val verModel: verse_viewModel,
                  private val mainActivity: MainActivity): () -> Unit {
    override fun invoke() {

        // Stored chapter and verse numbers are zero-based, so chapternum 2 and versenum 15 appear
        // as "3 : 16", followed by a blank line and the verse text.
        val verseShareText = bibleViewModels.getBookname(liveverseColor[index].booknum) +
                " ${liveverseColor[index].chapternum+1} : ${liveverseColor[index].versenum+1}\n\n" +
                verModel.getverse(liveverseColor[index].booknum,
                    liveverseColor[index].chapternum,liveverseColor[index].versenum)
        ShareText(mainActivity, verseShareText)    }
    }

/**
 * Builds the same text as ShareAction, but reads it from a NoteEntity whose numbers are nullable.
 */
class ShareNoteAction(
    private val bibleViewModel: BibleViewModel,
    private val noteLiveData: MutableList<NoteEntity>,
    private val index: Int, private val verModel: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {

        // Each !! throws NullPointerException if the note has no book, chapter or verse number,
        // and then nothing is shared.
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
