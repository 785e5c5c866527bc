/*
 * Fills a LazyColumn with one row per verse of the current book and hands each row's drawing to
 * PagerVerseItem. Each call reads the verse list through its Ref, so the row count follows
 * whatever list the Ref holds at that moment. All other constructor values are passed on unchanged
 * and shared by every row.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

class PagerDisplayLazyColumnContent(
    private val allOldContentByBook: Ref.ObjectRef<List<verse>>,
    private val colorsList: Ref.ObjectRef<List<Color>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavHostController,
    private val context: Context,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Nothing is added while the Ref holds no list, which leaves the column empty.
        if (allOldContentByBook.element != null) {
            // A single PagerVerseItem serves as the content for all rows and receives each row's
            // index along with the same verse list, so it looks up its own verse. With 31 verses,
            // indices 0 to 30 are drawn.
            lazyColumn.items(allOldContentByBook.element!!.size, itemContent = PagerVerseItem(
                colorsList,
                fonterFamily,
                viewModel,
                allOldContentByBook,
                word,
                clipboardManager,
                mainActivity,
                loadIssueHandler,
                navController,
                context
            )
            )
        }
    }
}
