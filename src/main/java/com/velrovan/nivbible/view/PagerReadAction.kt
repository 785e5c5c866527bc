/*
 * Two click callbacks that save a chosen verse's book and chapter to preferences and to
 * utils.libraryChapterNo. Each then opens the home route for that verse 500 ms later on the main
 * thread. PagerReadAction reads from one verse list and first clears a load-issue flag.
 * PagerDisplayNavAction does the same work with a second list and leaves that flag alone.
 */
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

internal class PagerReadAction(
    private val loadIssueHandler: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity,
    private val allOldContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val navController: NavHostController,
    private val viewModel: Ref.ObjectRef<BibleViewModel>
): Function0<Unit>{
    override fun invoke() {
        // Cleared first, so the flag is already false when navigation runs.
        loadIssueHandler.element.value = false
        // Book and chapter are stored exactly as the verse holds them, without the plus one that
        // the copy and share actions add for display.
        utils.sharedHelper
            .putInt(
                mainActivity, utils.booknum_key,
                allOldContentByBook.element[index].book_num
            )
        utils.sharedHelper
            .putInt(mainActivity, utils.chapternum,
                allOldContentByBook.element[index].chapter_num
            )
        utils.libraryChapterNo =
            allOldContentByBook.element[index].chapter_num

        val handler = Handler(Looper.getMainLooper())
        // The lambda reads the list, index and view model when it runs, not when invoke is called.
        // A list placed into the Ref during those 500 ms decides the route. Each segment is the
        // raw value, so book 0, chapter 2 and verse 4 give route/0 /2 /<name> /4.
        handler.postDelayed({
    navController.navigate(Screen.home.route + "/${allOldContentByBook.element[index].book_num} /${allOldContentByBook.element[index].chapter_num} /${viewModel.element.getBookname(allOldContentByBook.element[index].book_num)} /${allOldContentByBook.element[index].verse_num}")
}, 500)
    }
}

/**
 * Follows the same flow as PagerReadAction for the other verse list. It sets libraryChapterNo
 * before writing preferences and never touches a load-issue flag.
 */
class PagerDisplayNavAction(
    private val allNewContentByBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val viewModel: Ref.ObjectRef<BibleViewModel>
) : () -> Unit {
    override fun invoke() {
        utils.libraryChapterNo = allNewContentByBook.element[index].chapter_num

        utils.sharedHelper.putInt(
            mainActivity,
            utils.booknum_key,
            allNewContentByBook.element[index].book_num
        )
        utils.sharedHelper.putInt(
            mainActivity,
            utils.chapternum,
            allNewContentByBook.element[index].chapter_num
        )
        val handler = Handler(Looper.getMainLooper())
        // Segments are joined the same way as in PagerReadAction, so both callbacks build the same
        // path for the same verse.
        handler.postDelayed({
            navController.navigate(
                Screen.home.route+"/" + allNewContentByBook.element[index].book_num  + " /" +allNewContentByBook.element[index].chapter_num
                  + " /" +viewModel.element.getBookname(allNewContentByBook.element[index].book_num)+ " /" + allNewContentByBook.element[index].verse_num )
        }, 500)
    }
}
