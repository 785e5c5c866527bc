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
 * Builds the rows of a lazy list with one row per verse in newTest; each row's content comes from
 * PagerItemContent, which shares the same Ref holders.
 */
class PagerLazyColumnContent(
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
        // The list size is read once when the scope is built, so if newTest is replaced later, the
        // rows only change when this lambda runs again.
        newTest.element?.let { it1 ->
            lazyColumn.items(it1.size, itemContent = PagerItemContent(colorsList, fontFamily, viewModel, newTest, word,
                clipboardManager, mainActivity, loadIssueHandler, navController, context))
        }
    }

}
