/*
 * Opens the book and chapter of one highlighted verse: it raises the loading flag, saves the book
 * and chapter numbers, then navigates home after a 500 ms delay.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.BibleViewModel

class OpenChapterAction(private val loadIssueHandler: MutableState<Boolean>,
                        private val mainActivity: MainActivity,
                        private val liveverseColor: List<versecolorSaver>,
                        private val index: Int,
                        private val navController: NavHostController,
                        private val bibleViewModels: BibleViewModel): () -> Unit {
    override fun invoke() {

        loadIssueHandler.value = true
        // Stores the book and chapter of the entry at index through utils.sharedHelper; index must
        // lie within liveverseColor.
        utils.sharedHelper.putInt(mainActivity,utils.booknum_key,liveverseColor[index].booknum)
        utils.sharedHelper.putInt(mainActivity,
            utils.chapternum, liveverseColor[index].chapternum)
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({

            // The route segments are book number, chapter number, book name and verse number, each
            // after a space and a slash, in the same four slots NavigateHomeAction fills with
            // null.
            navController.navigate(
                Screen.home.route + "/" +
                        liveverseColor[index].booknum +" /${liveverseColor[index].chapternum} /${bibleViewModels.getBookname(liveverseColor[index].booknum)} /"+
                        liveverseColor[index].versenum
            )
        },500)
        // Runs before the navigation above, because postDelayed only queues it.
        utils.setLibraryChapterNo(liveverseColor[index].chapternum)
    }
}
