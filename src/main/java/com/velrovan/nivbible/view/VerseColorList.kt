/*
 * Turns the list of highlighted verses into lazy list items, one card per entry, which share a
 * single VerseColorItem built from the same state and services.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

class VerseColorList(private val verseColorList: List<versecolorSaver>,
                     private val highliterAlertState: MutableState<Boolean>,
                     private val booknum: MutableState<Int>,
                     private val chapternum: MutableState<Int>,
                     private val versenum: MutableState<Int>,
                     private val verModel: verse_viewModel,
                     private val fonterFamily: MutableState<FontFamily>,
                     private val bibleViewModels: BibleViewModel,
                     private val mainActivity: MainActivity,
                     private val clipboardManager: ClipboardManager,
                     private val loadIssueHanlder: MutableState<Boolean>,
                     private val navController: NavHostController
){


    /**
     * This method is not composable itself: call it inside a LazyColumn or a similar builder,
     * which supplies the LazyListScope.
     */
    operator fun invoke(lazyListScope: LazyListScope) {
        // One renderer serves every row, and only the index differs between items.
        val content= VerseColorItem(verseColorList,
            highliterAlertState,
            booknum,
            chapternum,
            versenum,
            verModel,
            fonterFamily,
            bibleViewModels,
            mainActivity,
            clipboardManager,
            loadIssueHanlder,
            navController
        )
        // The item count is the list size at this call, so indexes run from 0 to size minus 1, and
        // an empty list adds no items. Each item passes its LazyItemScope and index to the
        // renderer.
        lazyListScope.items(verseColorList.size){ index: Int ->
            content.invoke(this, index)
        }
    }

}
