package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Card
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

class NoteListContent(private var noteLiveData:List<NoteEntity>,
                      private var colosList:List<Color>,
                      private var verModel: verse_viewModel,
                      private var fonterFamily: MutableState<FontFamily>,
                      private var noteAlertState: MutableState<Boolean>,
                      private var booknum: MutableState<Int>,
                      private var chapternum: MutableState<Int>,
                      private var versenum: MutableState<Int>,
                      private var bibleViewModels:BibleViewModel,
                      private var noter: Note_viewModel,
                      private var mainActivity: MainActivity,
                      private var clipboardManager:ClipboardManager,
                      private var loadIssueHandler: MutableState<Boolean>,
                      private var navController: NavHostController) {

    /**
     * Adds one list item per note. The item index i is passed through as the note position, and colorIndex
     * is passed as the colour index.
     */
    operator fun invoke(lazyColumn: LazyListScope){
        lazyColumn.items(noteLiveData.size) { i ->
            // cycle the card colour by position
            var colorIndex = i
            // colorIndex always stays within 0..5, so colosList must hold at least six colours. Items 0..5
            // keep their own index, and later items wrap: i=6 gives 1 and i=10 gives 0.
            if (colorIndex>5){
                colorIndex %= 5
            }

            Card(modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp, top = 10.dp, bottom = 10.dp),
                backgroundColor = colosList[colorIndex],
                border = null) {


                // Receives the same colorIndex used for the card background, so the content can match the
                // card colour.
                MyLibraryNoteItem(verModel, noteLiveData, i, fonterFamily, noteAlertState, booknum, chapternum, versenum, colosList, colorIndex, bibleViewModels,noter,mainActivity,clipboardManager,loadIssueHandler,navController)()
            }
        }
    }

}
