/*
 * Three list-content builders that, when invoked on a LazyListScope, add one lazy row per verse in
 * their verse list. Each row is drawn by an item composable, PagerVerseItem or VerseCardItem,
 * which receives the shared colors, font, view model, search word, clipboard, activity, loading
 * flag, navigation controller and context. PagerLazyColumnContent holds plain values. The other
 * two hold Ref.ObjectRef holders whose element is read only when invoke runs, so a new element set
 * before a later invoke changes the row count. A null verse list adds no rows.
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

/**
 * Renders the verse list as LazyColumn content; each row gets its own PagerVerseItem built from the
 * same shared state.
 */
internal class PagerLazyColumnContent(
    private var allBooksContent: List<verse>?,
    private var colosList: List<Color>,
    private var fonterFamily: MutableState<FontFamily>,
    private var viewModel   : BibleViewModel,
    private val word        : TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private var loadIssueHandler: MutableState<Boolean>,
    private val navController: NavHostController,
    private val context     : Context

) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {

        // When the list is null, no items are added and the column stays empty.
        if (allBooksContent != null){
            // Row count comes from the list size, so indices passed to PagerVerseItem stay within 0
            // until size.
            lazyColumn.items(allBooksContent!!.size, itemContent = { PagerVerseItem(
                colosList, fonterFamily, viewModel, allBooksContent!!, word, clipboardManager,
                mainActivity, loadIssueHandler, navController, context
            )(this, it) })


        }
    }
}

/**
 * Reads verses from allOldBook.element and draws each row with VerseCardItem, passing the Ref
 * holders themselves rather than their current contents.
 */
internal class PagerOldLazyColumnContent(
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
        // The row count is fixed from element at the moment invoke runs; a null element adds no
        // rows.
        if (allOldBook.element != null) {

              lazyColumn.items(allOldBook.element!!.size,
                      itemContent = { VerseCardItem(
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
                    )(this, it) }
                )
        }

    }
}

/**
 * Builds the rows of a lazy list with one row per verse in newTest; each row's content comes from
 * PagerVerseItem, which shares the same Ref holders.
 */
class PagerNewLazyColumnContent(
    private val newTest: Ref.ObjectRef<List<verse>>,
    private val colorsList: Ref.ObjectRef<List<Color>>,
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavHostController,
    private val context: Context
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Unlike the other two builders, itemContent here is a single PagerVerseItem instance
        // rather than a lambda that builds one per row. That one instance is shared by every row
        // and gets each row's index through the item scope call.
        newTest.element?.let { it1 ->
            lazyColumn.items(it1.size, itemContent = PagerVerseItem(colorsList, fontFamily, viewModel, newTest, word,
                clipboardManager, mainActivity, loadIssueHandler, navController, context))
        }
    }

}
