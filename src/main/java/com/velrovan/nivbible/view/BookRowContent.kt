/*
 * Draws one saved entry as a row with its book name, one-based chapter number and a delete icon.
 * The entry's details come from lst, the split file-name parts, where lst[1] is the book number
 * and lst[2] is the zero-based chapter. The border uses the stored theme colour when those values
 * match the shared booknum and chapternum state, and white otherwise. Tapping the icon builds a
 * DeleteSampleAction from the shared file state and this row's index, then runs it.
 */
package com.velrovan.nivbible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.BibleViewModel
import java.io.File

/**
 * lst must have at least three parts, and lst[1] and lst[2] must parse as Int, or toInt and the
 * index reads throw. For example, ["s","5","2"] shows chapter 3 and is highlighted when booknum is
 * 5 and chapternum is 3.
 */
@Composable
internal fun BookRowContent(
    booknum: MutableState<Int>,
    lst: List<String>,
    chapternum: MutableState<Int>,
    mainActivity: MainActivity,
    model: BibleViewModel,
    filepaths:MutableState<String>,
    sample:MutableState<List<File>>,
    index: Int,
    filedelete: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .border(
                4.dp,
                // Highlight the entry that matches the currently open book and chapter
                if (booknum.value == lst[1].toInt() && chapternum.value == (lst[2].toInt() + 1)) {
                    // The stored theme string must be a format that Color.parseColor accepts, such
                    // as "#RRGGBB", or it throws IllegalArgumentException.
                    val themeColor: String? = utils.sharedHelper.getString(mainActivity, utils.theme)
                    Color(AndroidColor.parseColor(themeColor))
                } else {
                    Color.White
                },
                RoundedCornerShape(10.dp)
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = model.getBookname(lst[1].toInt()),
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.padding(10.dp))
            // Adds 1 to the stored chapter, the same offset the highlight check uses, so the label
            // and the border agree.
            Text(
                text = "${lst[2].toInt() + 1}", fontWeight = FontWeight.Bold
            )
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_delete_24),
            contentDescription = null,
            modifier = Modifier
                .clickable() {
                    // The trailing () runs the action as soon as it is built; index tells it which
                    // entry in sample this row stands for.
                    DeleteSampleAction(filepaths, mainActivity, sample, index, filedelete)()
                }
        )
    }
}
