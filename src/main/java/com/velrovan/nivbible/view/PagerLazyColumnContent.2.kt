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

/**
 * Builds the rows of a lazy column, one per verse in allOldBook. The ObjectRef wrappers are shared
 * with the caller, so later writes to their element are seen here.
 */
internal class PagerLazyColumnContent(
    private val allOldBook: Ref.ObjectRef<List<verse>>,
    private val colosList: Ref.ObjectRef<List<Color>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavHostController,
    private val context: Context
): Function1<LazyListScope, Unit>{
    override fun invoke(lazyColumn: LazyListScope) {
        // When the list reference is null, no items are added and the column stays empty.
        if (allOldBook.element != null) {

              // The row count is taken from the list at build time; each row reads allOldBook
              // again by index.
              lazyColumn.items(allOldBook.element!!.size,
                      itemContent = PagerLazyItemContent(
                        colosList,
                        fonterFamily,
                        viewModel,
                        allOldBook,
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
