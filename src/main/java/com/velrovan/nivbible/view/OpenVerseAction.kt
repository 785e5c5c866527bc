/*
 * Runs as a no-argument callback that sets loadIssueHandler to true, stores the chosen verse's
 * book and chapter numbers through utils, and copies the chapter number into
 * utils.libraryChapterNo. It then navigates to the home route, whose segments are the verse's book
 * number, chapter number, book name and verse number.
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

internal class OpenVerseAction(
    private var loadIssueHandler: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private var allContentByBook: List<verse>?,
    private val index: Int,
    private val navController: NavHostController,
    private var viewModel: BibleViewModel
) : () -> Unit {
    override fun invoke() {

        loadIssueHandler.value = true
        // allContentByBook must be non-null and index within its bounds; otherwise the !! or the
        // indexing throws before anything is stored.
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, allContentByBook!![index].book_num)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, allContentByBook!![index].chapter_num)
        utils.libraryChapterNo = allContentByBook!![index].chapter_num

        // Navigation runs 500 ms later on the main thread and reads allContentByBook and index
        // again at that time.
        Handler(Looper.getMainLooper()).postDelayed({

            navController.navigate("${Screen.home.route}/${allContentByBook!![index].book_num} /${allContentByBook!![index].chapter_num} /${viewModel!!.getBookname(allContentByBook!![index].book_num)} /${allContentByBook!![index].verse_num}")
        },500 )
    }
}
