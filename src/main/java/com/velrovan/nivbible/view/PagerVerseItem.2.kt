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

/**
 * Returns an item lambda for a lazy list, where each index gets a padded full-width card.
 * colosList.element must hold at least six colors, because indices 0 to 5 index it directly.
 */
@Composable
internal fun LazyItemScope.PagerVerseItem(
    colosList: Ref.ObjectRef<List<Color>>,
    fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    viewModel: Ref.ObjectRef<BibleViewModel>,
    newTest: Ref.ObjectRef<List<verse>>,
    word: TextFieldValue,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    navController: NavHostController,
    context: Context
): @Composable() LazyItemScope.(Int) -> Unit =
    { index ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            backgroundColor = colosList.element[if (index > 5) index % 5 else index],
            elevation = 10.dp,
            content = PagerVerseCardContent(
                fonterFamily,
                viewModel,
                newTest,
                index,
                word,
                clipboardManager,
                mainActivity,
                loadIssueHandler,
                navController,
                context
            )
        )
    }
