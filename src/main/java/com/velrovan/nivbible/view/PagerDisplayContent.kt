/*
 * Builds the rows of a lazy verse list. When invoked with a LazyListScope, it adds one item per
 * verse. Each item's content is drawn by a new PagerDisplayVerseCard, which gets the shared
 * colours, font, view model, search text and navigation objects and is called with the item scope
 * and the item's index.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Wraps any value in a new Ref.ObjectRef holder with that value as its element, which is the form
 * the card takes for colours, font, view model and verses.
 */
private fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }

/**
 * Content of the verse list's LazyColumn: adds one item per verse when the verses are loaded.
 */
internal class PagerDisplayContent(
    private val allNewContentByBook: List<verse>?,
    private val colosList: List<Color>?,
    private val fonterFamily : MutableState<FontFamily>?,
    private val viewModel: BibleViewModel?,
    private val word: TextFieldValue,
    private val clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val context: Context,
): (LazyListScope) -> Unit{
    override fun invoke(lazyColumn: LazyListScope) {
        // A null verse list adds no items, so the list stays empty; colosList, fonterFamily and
        // viewModel are only dereferenced with !! inside item content, so they must be non-null
        // whenever a non-empty list is shown.
        if (allNewContentByBook != null) {
        // The item count is the list size, for example 3 verses give indices 0, 1 and 2; each
        // composition of an item builds a new card and new holders.
        lazyColumn.items(
           allNewContentByBook.size,
            itemContent = { PagerDisplayVerseCard(ref(colosList!!), ref(fonterFamily!!), ref(viewModel!!),
                ref(allNewContentByBook), word,clipboardManager,mainActivity,navController,context)(this, it) })
        }

    }
}
