/*
 * Draws one highlighted verse as a padded, full-width card tinted with the verse's saved color,
 * and fills the card with the verse action content. VerseColorList creates one instance and calls
 * it for every index, and all state and services pass straight through to VerseActionsContent.
 */
package com.velrovan.nivbible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

class VerseColorItem(private val verseColorList: List<versecolorSaver>,
                     private val highliterAlertState: MutableState<Boolean>,
                     private val booknum: MutableState<Int>,
                     private val chapternum: MutableState<Int>,
                     private val versenum: MutableState<Int>,
                     private val verModel: verse_viewModel,
                     private val fonterFamily: MutableState<FontFamily>,
                     private val bibleViewModels: BibleViewModel,
                     private val mainActivity: MainActivity,
                     private val clipboardManager: ClipboardManager,
                     private val loadIssueHanlder: MutableState<Boolean>,
                     private val navController: NavHostController
) {

    /**
     * index selects the entry in verseColorList and must be in range; the same index is passed on
     * to VerseActionsContent.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {

        val modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()

        // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot read, so verseColor must hold such a
        // value. The 15 dp side padding and 10 dp top and bottom padding keep the cards apart.
        Card (modifier= modifier.padding(start = 15.dp,top = 10.dp,end=15.dp,bottom = 10.dp),
            backgroundColor = Color(AndroidColor.parseColor(verseColorList[index].verseColor)),
            content = { VerseActionsContent(highliterAlertState,
                booknum,
                verseColorList,
                index,
                chapternum,
                versenum,
                verModel,
                fonterFamily,
                bibleViewModels,
                mainActivity,
                clipboardManager,
                loadIssueHanlder,
                navController) }
        )
    }
}
