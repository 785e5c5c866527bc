/*
 * Renders one coloured card in a lazy list of verse search results and fills it with
 * PagerDisplayVerseCardContent. The card's background comes from a shared colour list, chosen by
 * the item's position. The Ref.ObjectRef holders are passed through unchanged, so the content
 * reads their current element when it composes.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

internal class PagerDisplayVerseCard(
    private val colosList: Ref.ObjectRef<List<Color>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val allNewContentByBook: Ref.ObjectRef<List<verse>>,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val context: Context
) {

    /**
     * Called from a lazy list item block with that item's scope and position. The scope serves
     * only as the receiver for the body.
     */
    @Composable
    operator fun invoke(
        lazyItem: LazyItemScope,
        index: Int
    ): Unit = with(lazyItem) {
        var colorIndex = index
        // Items past the fifth reuse the card colours
        colorIndex = if (colorIndex > 5) colorIndex % 5 else colorIndex
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp), backgroundColor = colosList.element[colorIndex], elevation = 10.dp
        ) {
            // The row gets the original index, not colorIndex, because it selects the verse from
            // allNewContentByBook while colorIndex only selects a colour.
            PagerDisplayVerseCardContent(fonterFamily, viewModel, allNewContentByBook, index, word, clipboardManager, mainActivity, navController, context)()
        }
    }
}
