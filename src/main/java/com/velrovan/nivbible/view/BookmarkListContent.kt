/*
 * Builds the bookmark list rows: invoked with a LazyListScope, it adds one item per bookmark,
 * wraps each item in a padded, full-width Card tinted from the colours list, and hands the card
 * body to MyLibraryBookmarkItem. The mutable states, view models, activity, clipboard and nav
 * controller pass through unchanged. The item therefore shares the caller's MutableState holders,
 * so any change it makes to them reaches the caller.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

class BookmarkListContent(
    private val readAllverses: List<Bookmarks>,
    private val colors: List<Color>,
    private val bookmarkAlertState: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>,
    private val verseViewModel: verse_viewModel,
    private val fontFamily: MutableState<FontFamily>,
    private val bibleViewModel: BibleViewModel,
    private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager,
    private val loadIssueHandler: MutableState<Boolean>,
    private val navController: NavHostController
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The item count equals the bookmark count, and element is the row position from 0 to size
        // minus one.
        lazyColumn.items(readAllverses.size) { element ->

            // picks the card background colour for this row
            val index = if (element > 5) {
                element % 5
            } else {
                element
            }

            Card(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp),
                backgroundColor = colors[index]
            ) {
                // The item is built and then invoked at once. It gets the row position for reading
                // the bookmark and the colour index for styling.
                MyLibraryBookmarkItem(
                    bookmarkAlertState,
                    booknum,
                    readAllverses,
                    element,
                    chapternum,
                    versenum,
                    colors,
                    index,
                    verseViewModel,
                    fontFamily,
                    bibleViewModel,
                    mainActivity,
                    clipboardManager,
                    loadIssueHandler,
                    navController
                )()
            }
        }
    }
}
