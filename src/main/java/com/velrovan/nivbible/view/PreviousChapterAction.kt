package com.velrovan.nivbible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler that steps back one chapter. It resets the read-aloud position, loads the new
 * chapter's first verse, scrolls to the top, saves the chapter and may call interstitial.
 */
class PreviousChapterAction(
    private val mainActivity: MainActivity,
    private val indexs: MutableState<Int>,
    private val text: MutableState<AnnotatedString>,
    private val verModel: Ref.ObjectRef<verse_viewModel>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val progress: Ref.ObjectRef<MutableState<Boolean>>,
    private val showtop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val verseIndex: MutableState<Int>,
    private val loadinDialogAds: Ref.ObjectRef<MutableState<Boolean>>,
    private val pagerStateforlazycolumn: LazyListState
) : () -> Unit {
    override operator fun invoke() {
        applyAction()
    }

    private fun applyAction(){
        // Stores the read-aloud verse as 0 and then reads it back, so indexs matches what is
        // persisted.
        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
        indexs.value= utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)

        // Uses chapernum - 1 because the decrement happens further down. Moving that decrement
        // above this line would skip two chapters back.
        text.value= AnnotatedString(verModel.element.getverse(booknum.value, chapernum.value -1, 0))

        progress.element.value=true
        showtop.value=true

        // The scroll runs in a coroutine and can finish after the state changes below have been
        // made.
        coroutineScope.launch {
            pagerStateforlazycolumn.scrollToItem(0)
        }
        // Example: chapter 5 becomes 4, and 4 is persisted so the position survives a restart.
        chapernum.value=chapernum.value -1
        utils.sharedHelper.putInt(mainActivity,
            utils.chapternum, chapernum.value)

        verseIndex.value = 0;
        // A stored 0 means no timestamp was ever saved, so the first call always triggers
        // interstitial and records the current time.
        if (utils.sharedHelper.getLong(mainActivity,
                utils.AD_KEY) == 0L) {
            interstitial(mainActivity, loadinDialogAds.element)
            utils.sharedHelper.putLong(mainActivity,
                utils.AD_KEY,
                Calendar.getInstance()
                    .timeInMillis)
        } else {
            val dur = getDuration(
                Calendar.getInstance()
                    .timeInMillis,
                utils.sharedHelper.getLong(mainActivity, utils.AD_KEY)
            )
            // The threshold comes from a string resource parsed with toInt(). A non-numeric value
            // throws NumberFormatException here.
            if (dur >= mainActivity.getString(R.string.Intertial)
                    .toInt()
            ) {
                interstitial(mainActivity, loadinDialogAds.element)
                utils.sharedHelper.putLong(
                    mainActivity, utils.AD_KEY,
                    Calendar.getInstance().timeInMillis
                )
            }
        }
    }
}
