/*
 * Opens the reader at one verse-of-the-day entry. It first stores the chapter in utils and
 * persists the book and chapter through sharedHelper. It then raises the loading flag and
 * navigates to home with the book id, chapter, book name and verse half a second later on the main
 * thread.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel

class DailyVerseReadAction(
    private val verseOfTheDay: verse_of_the_day_viewModel,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val loadIssueHandler: MutableState<Boolean>,
    private val navController: NavHostController,
    private val bibleViewModels: BibleViewModel
) : () -> Unit {
    override fun invoke() {
        utils.libraryChapterNo = verseOfTheDay.getdata().get(index).chapter
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, verseOfTheDay.getdata().get(index).book_Id)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, verseOfTheDay.getdata().get(index).chapter)
        // Setting this before the delayed navigation lets the UI show its loading state first;
        // nothing here resets it.
        loadIssueHandler.value = true
        val handler = Handler(Looper.getMainLooper())
        // navigate after the loading state has had time to show
        handler.postDelayed(
            {
                // This runs after 500 ms and re-reads getdata() then. Segments are joined with "
                // /", so every value except the verse carries a trailing space, e.g. "home/3 /5
                // /Name /12".
                val text = Screen.home.route + "/" + verseOfTheDay.getdata().get(index).book_Id + " /" + verseOfTheDay.getdata().get(index).chapter
                navController.navigate(text + " /" + bibleViewModels.getBookname(verseOfTheDay.getdata().get(index).book_Id) + " /" + verseOfTheDay.getdata().get(index).verse)
            },
            500
        )
    }
}
