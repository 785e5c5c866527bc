package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Opens the home screen at the chosen verse and saves its book and chapter first, so the reader
 * starts there.
 */
internal class PagerReadAction(
    private val loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity,
    private val allOldContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val navController: NavHostController,
    private val viewModel: Ref.ObjectRef<BibleViewModel>
): Function0<Unit>{
    override fun invoke() {
        // Cleared before navigating, so the target screen starts without a load-issue state.
        loadIssueHandler.element.value = false
        utils.sharedHelper
            .putInt(
                mainActivity, utils.booknum_key,
                allOldContentByBook.element[index].book_num
            )
        utils.sharedHelper
            .putInt(mainActivity, utils.chapternum,
                allOldContentByBook.element[index].chapter_num
            )
        // Saved as stored, without the +1 used for display.
        utils.libearyChapterNo =
            allOldContentByBook.element[index].chapter_num

        // Navigation waits 500 ms on the main looper; the list is read by index again when the
        // delay ends, not at tap time.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
    // The route holds book number, chapter, book name and verse as raw zero-based values, each set
    // off by a space before the slash.
    navController.navigate(Screen.home.route + "/${allOldContentByBook.element[index].book_num} /${allOldContentByBook.element[index].chapter_num} /${viewModel.element.getBookname(allOldContentByBook.element[index].book_num)} /${allOldContentByBook.element[index].verse_num}")
}, 500)
    }
}
