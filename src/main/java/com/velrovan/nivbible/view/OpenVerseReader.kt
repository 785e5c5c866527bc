/*
 * A click action that opens the reader at one verse from a list. It raises the loading flag,
 * stores that verse's book and chapter in preferences and the library chapter, then navigates to
 * the home route half a second later.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils.Companion.booknum_key
import com.velrovan.nivbible.view.utils.Companion.chapternum
import com.velrovan.nivbible.view.utils.Companion.setLibraryChapterNo
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.viewModel.BibleViewModel

class OpenVerseReader(private val loadIssueHandler:MutableState<Boolean>, private val mainActivity:MainActivity, private val allBooksContent :List<verse>,
                      private val index:Int,private val navController: NavHostController, private val viewModel : BibleViewModel) : ()->Unit {


  override fun invoke() {
    // This is set before the delayed navigation, so the loading state covers the 500 ms wait.
    loadIssueHandler.value = true
    // index must lie within allBooksContent, or this throws when invoked rather than when
    // constructed.
    sharedHelper.putInt(mainActivity, booknum_key, allBooksContent[index].book_num)
    sharedHelper.putInt(mainActivity, chapternum, allBooksContent[index].chapter_num)
    setLibraryChapterNo(allBooksContent[index].chapter_num)
    // Posting to the main looper runs the navigate call on the UI thread after the delay.
    val mainLooper = Handler(Looper.getMainLooper())
    mainLooper.postDelayed(
      {
         // Each value is followed by a space before the next slash, so book 1, chapter 2, verse 3
         // yields the route plus "/1 /2 /<name> /3".
         navController.navigate(Screen.home.route + "/${allBooksContent[index].book_num} " + "" + "/${allBooksContent[index].chapter_num} " + "" + "/${viewModel.getBookname(allBooksContent[index].book_num)} " + "" + "/${allBooksContent[index].verse_num}")
      },
      500
    )
  }
}
