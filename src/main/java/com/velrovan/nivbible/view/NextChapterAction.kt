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
 * Click handler that steps forward one chapter. It mirrors PreviousChapterAction, with the same
 * reset, load, scroll, persist and interstitial timing steps.
 */
class NextChapterAction(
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

    private fun applyAction() {
        // Stores the read-aloud verse as 0 and then reads it back, so indexs follows the stored
        // value.
        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
        indexs.value= utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
        // Uses chapernum + 1 because the increment happens below. The text and the chapter number
        // must refer to the same chapter.
        text.value = AnnotatedString(verModel.element.getverse(booknum.value, chapernum.value + 1, 0))

        progress.element.value=true
        showtop.value=true

        // The scroll is launched asynchronously and is not awaited before the state updates that
        // follow.
        coroutineScope.launch {
            pagerStateforlazycolumn.scrollToItem(0)
        }


        chapernum.value=(chapernum.value + 1)
        utils.sharedHelper.putInt(
            mainActivity,
            utils.chapternum, chapernum.value
        )
        // Reads the stored chapter back, so the in-memory state ends up equal to what was
        // persisted. Example: 7 becomes 8, is saved, and 8 is read back.
        chapernum.value = utils.sharedHelper.getInt(
            mainActivity,
            utils.chapternum
        )
        verseIndex.value = 0;
        // Zero means no timestamp has been recorded yet, so interstitial runs at once and the clock
        // starts.
        if (utils.sharedHelper.getLong(mainActivity, utils.AD_KEY) == 0L) {
            interstitial(mainActivity, loadinDialogAds.element)
            utils.sharedHelper.putLong(
                mainActivity, utils.AD_KEY,
                Calendar.getInstance().timeInMillis
            )
        } else {
            val dur = getDuration(
                Calendar.getInstance().timeInMillis,
                utils.sharedHelper.getLong(mainActivity, utils.AD_KEY)
            )
            // The timer resets only when the threshold is reached. Below it, the stored timestamp
            // stays so the duration keeps growing.
            if (dur >= mainActivity.getString(R.string.Intertial).toInt()) {
                interstitial(mainActivity, loadinDialogAds.element)
                utils.sharedHelper.putLong(
                    mainActivity, utils.AD_KEY,
                    Calendar.getInstance().timeInMillis
                )
            }
        }

    }
}
