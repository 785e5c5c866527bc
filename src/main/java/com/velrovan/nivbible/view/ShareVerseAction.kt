/*
 * Click callbacks that share verse text. ShareVerseAction closes the popup, clears
 * textClickChecker, scrolls the pager to the selected verse and then opens a share bottom sheet.
 * The other three build a reference string of book name, chapter and verse numbers plus one, a
 * blank line and the verse text. ShareBookmarkAction looks the verse text up through
 * verse_viewModel and hands the string to ShareText. The two list-based clicks send the string
 * themselves in an ACTION_SEND chooser.
 */
package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.velrovan.nivbible.Entity.roomEntity.verse

class ShareVerseAction(
    private val popUpState: MutableTransitionState<Boolean>,
    private val textClickChecker: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val verseIndex: MutableState<Int>,
    private val shareBottomSheet: ModalBottomSheetState,
) : Function0<Unit> {

    @OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
    override fun invoke() {
        popUpState.targetState = false
        textClickChecker.value = -1

        // shareValue is printed to standard output and is not used further.
        val shareValue = "ShareValue ${verseContent.value}"
        println(shareValue)

        coroutineScope.launch {
            // verseIndex is used directly as the page number, so pages must map one-to-one to
            // verse positions.
            pagerState.scrollToPage(verseIndex.value)
        }
        // Open the share sheet only after the pager scroll has had time to settle
        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    // This runs on the main looper after 800 ms. show is a suspending call, so it
                    // needs its own launch in the same scope.
                    coroutineScope.launch {
                        shareBottomSheet.show()
                    }
                },
                800L,
            )
    }
}

/**
 * Share callback for one bookmark row; index must be a valid position in bookmarks or invoke
 * throws.
 */
class ShareBookmarkAction(
    private val bibleViewModel: BibleViewModel,
    private val bookmarks: List<Bookmarks>,
    private val index: Int,
    private val verseViewModel: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Chapter and verse are stored zero-based, so 2 and 15 appear as 3 : 16. The verse text
        // comes from getverse using the stored numbers.
        val bookmarkText = (bibleViewModel.getBookname(bookmarks[index].booknum) + " " +
                "${bookmarks[index].chapternum + 1}"
                + " : " + "${bookmarks[index].versenum + 1}" + "\n\n" + verseViewModel.getverse(
            bookmarks[index].booknum,
            bookmarks[index].chapternum,
            bookmarks[index].versenum
        ))
        ShareText(mainActivity, bookmarkText)
    }
}

class shareVerseClick(private val viewModel : BibleViewModel,private val allBooksContent :List<verse>,private val index : Int,private val context:Context ) : ()->Unit {
  override fun invoke() {
    val scripture = viewModel.getBookname(allBooksContent[index].book_num)+" ${allBooksContent[index].chapter_num + 1} : ${allBooksContent[index].verse_num + 1}" + "\n\n" + allBooksContent[index].content
    // A plain-text send intent is wrapped in a chooser so the user picks the target app, and null
    // passes no launch options.
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
    sharingIntent.putExtra(Intent.EXTRA_TEXT, scripture)
    ContextCompat.startActivity(context, Intent.createChooser(sharingIntent,"ShareWith"), null)
  }

}

internal class PagerVerseShareClick(
    private var viewModel: BibleViewModel,
    private var allContentByBook : List<verse>?,
    private val index       : Int,
    private val context     : Context,
) :() -> Unit{
    override fun invoke() {
        // chapter and verse numbers are shown one-based
        val verseShareText = viewModel.getBookname(allContentByBook!![index].book_num) + " " +
                (allContentByBook!![index].chapter_num + 1) + " : " +
                (allContentByBook!![index].verse_num + 1) + "\n\n" + allContentByBook!![index].content


        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Your subject")
        intent.putExtra(android.content.Intent.EXTRA_TEXT, verseShareText)
        ContextCompat.startActivity(context, Intent.createChooser(intent, "ShareWith"), null)
    }
}
