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

/**
 * Renders the verse list as LazyColumn content; each row gets its own PagerBookItem built from the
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

        // With a null list nothing is added, so the column stays empty rather than throwing.
        if (allBooksContent != null){
            // Row count comes from the list size, so indices passed to PagerBookItem stay within 0
            // until size.
            lazyColumn.items(allBooksContent!!.size, itemContent = PagerBookItem(
                colosList, fonterFamily, viewModel, allBooksContent, word, clipboardManager,
                mainActivity, loadIssueHandler, navController, context
            ) )


        }
    }
}
