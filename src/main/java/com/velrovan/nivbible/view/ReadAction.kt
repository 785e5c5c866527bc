/*
 * A no-argument callback that opens the note at a fixed index for reading: it sets the loading
 * flag, stores book and chapter in preferences, then navigates to the home route after a delay.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.BibleViewModel

class ReadAction(
    private val loadIssueHanlder: MutableState<Boolean>, private val mainActivity: MainActivity,
    private val noteLiveData: MutableList<NoteEntity>,
    private val index: Int,
    private val navController: NavHostController, private val bibleViewModel: BibleViewModel
) : () -> Unit {
    override fun invoke() {

        loadIssueHanlder.value = true

        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, noteLiveData[index].booknum!!)

        utils.sharedHelper.putInt(mainActivity, utils.chapternum, noteLiveData[index].chapternum!!)
        // This runs on the main looper 500 ms later, after the lines below, and it reads the list
        // entry again at that time.
        Handler(Looper.getMainLooper()).postDelayed({
            // For book 1, chapter 3 and verse 5, this yields "<home route>/1 /3 /<book name> /5".
            navController.navigate(
                Screen.home.route
                        + "/" + noteLiveData[index].booknum + " /" + noteLiveData[index].chapternum
                        + " /" + bibleViewModel.getBookname(noteLiveData[index].booknum!!) + " /" +
                        noteLiveData[index].versenum
            )
        }, 500)
        utils.libraryChapterNo = noteLiveData[index].chapternum
        println("NoteLiveData After $noteLiveData")
    }
}
