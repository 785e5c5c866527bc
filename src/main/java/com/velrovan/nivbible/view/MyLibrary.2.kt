package com.velrovan.nivbible.view

import android.graphics.Color
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.Bookmark_viewModel

// Dialog for deleting a bookmark, shown while bookmark_alertState is true.
@Composable
fun deleteBookmark(
    bookmark_alertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
) {
    // Dark mode takes priority over any saved theme color, forcing black.
    val defaultColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
        Color.parseColor("#000000")
    else
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty())
            // Fallback accent used when no theme color has been saved; an empty stored string
            // would make parseColor throw, so isNullOrEmpty guards both null and empty.
            Color.parseColor("#3e54af")
        else Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))

    // Scoped to the activity, so every call returns the same Bookmark_viewModel instance shared
    // with other screens of that activity.
    val viewModel: Bookmark_viewModel =
        ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)

    // The dialog exists only while the flag is true; the content is expected to set it false to
    // close it.
    if (bookmark_alertState.value) {
        AlertDialog(
            // Dismissing from outside does nothing; the dialog closes via its own content.
            onDismissRequest = {},
            buttons = {
                Card(
                    modifier = Modifier.height(150.dp).width(320.dp),
                    backgroundColor = androidx.compose.ui.graphics.Color.White
                ) {
                    deleteBookmarkContent(
                        fonterFamily,
                        bookmark_alertState,
                        defaultColor,
                        viewModel,
                        booknum,
                        chapternum,
                        versenum
                    )
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }
}
