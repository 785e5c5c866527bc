/*
 * Shows one lazy-list entry as a padded Material card whose background colour is chosen by the
 * item's position. The class holds the screen's view models, shared states, clipboard, activity
 * and navigation controller. It hands all of them unchanged, with the index, to
 * DailyVerseItemContent, which draws the card body.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

/**
 * The class is built once with its dependencies and then called like a function for each list
 * position, so every call reuses the same held references.
 */
class DailyVerseItem(
    private val colorsList: List<Color>,
    private val verseViewModel: verse_viewModel,
    private val verseOfTheDayViewModel: verse_of_the_day_viewModel,
    private val fontFamilyState: MutableState<FontFamily>,
    private val bibleViewModel: BibleViewModel,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val loadIssueHandler: MutableState<Boolean>,
    private val navController: NavHostController
) {
    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Cycle through the card colours for items past the fifth
        val colorIndex = if (index > 5) {
            // For example, index 6 gives 1, 7 gives 2 and 10 gives 0, so positions above five wrap
            // into slots 0 to 4.
            index % 5
        } else {
            // Positions 0 through 5 index the list directly, so colorsList needs at least six
            // entries or position 5 throws.
            index
        }
        // The same colorIndex value picks the background here and is handed to
        // DailyVerseItemContent, so both see the same colour slot.
        Card(
            Modifier.padding(10.dp),
            backgroundColor = colorsList[colorIndex]
        ){
            // Both index and colorIndex are passed because the raw position and the colour slot
            // differ once the index is above five.
            DailyVerseItemContent(
                verseViewModel,
                verseOfTheDayViewModel,
                index,
                fontFamilyState,
                bibleViewModel,
                colorsList,
                colorIndex,
                clipboardManager,
                mainActivity,
                loadIssueHandler,
                navController
            )
        }
    }
}
