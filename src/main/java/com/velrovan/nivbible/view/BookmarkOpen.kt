/*
 * Builds the handler that opens a bookmark. Invoking it turns the loader on and at once saves the
 * book and chapter to preferences and to utils. It then navigates to home on the main thread half
 * a second later.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.BibleViewModel

// Shows the loader, opens the bookmarked verse on the home screen and remembers its book and chapter
fun bookmarkOpen(
    LoadIssueHanlder: MutableState<Boolean>,
    mainActivity: MainActivity,
    readAllverser: List<Bookmarks>,
    index: Int,
    navController: NavHostController,
    BibleViewModels: BibleViewModel
) = {

    LoadIssueHanlder.value = true
    Handler(Looper.getMainLooper()).postDelayed({

        // This runs after the saves below. With book 1, chapter 3 and verse 5, the route is
        // home.route + "/1 /3 /" + book name + " /5", spaces included.
        navController.navigate(Screen.home.route + "/" + readAllverser[index].booknum + " /" + readAllverser[index].chapternum + " /" + BibleViewModels.getBookname(
            readAllverser[index].booknum
        ) + " /" + readAllverser[index].versenum)
    }, 500)
    utils.sharedHelper.putInt(mainActivity, utils.booknum_key, readAllverser[index].booknum)
    utils.sharedHelper.putInt(mainActivity, utils.chapternum, readAllverser[index].chapternum)

    utils.libraryChapterNo = readAllverser[index].chapternum

}
