/*
 * Wraps the pop-up card's content as a composable that can be called. The constructor captures UI
 * state, pager and sheet state, view models, navigation, the activity and the clipboard manager.
 * Invoking it renders one full-width Card. Inside that Card it builds a LazyScrollViewContent from
 * the captured values and calls it immediately to draw the card body. Fields wrapped in Ref are
 * unwrapped through element on each composition, so whatever object a Ref holds at that moment is
 * used, not the one it held when this object was built. Its invoke takes an
 * AnimatedVisibilityScope, so it matches the content lambda shape of an animated visibility block.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Content lambda for an animated pop-up card, holding every state and helper the card's contents
 * need so they can be passed straight to LazyScrollViewContent.
 */
internal class LazyScrollViewAnimatedCard(
    private val darkmode: MutableState<Boolean>,
    private val popUpState: MutableTransitionState<Boolean>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val verseContent: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val verseIndex: MutableState<Int>,
    private val shareBottomSheet: ModalBottomSheetState,
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val homeText: Ref.ObjectRef<MutableState<Boolean>>,
    private val bibleViewModels: Ref.ObjectRef<BibleViewModel>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val clipboardManager: ClipboardManager,
    private val bookmarkButton: Ref.ObjectRef<MutableState<Boolean>>,
    private val bookmarkObj: Ref.ObjectRef<Bookmark_viewModel>,
    private val mainActivity: MainActivity,
    private val bookmarkAlert: Ref.ObjectRef<MutableState<Boolean>>,
    private val makeNote: MutableState<Boolean>,
    private val noter: Ref.ObjectRef<Note_viewModel>,
    private val navController: NavController,
) {
    /**
     * Because darkmode.value is read during composition, a change to the dark mode flag recomposes
     * the card, which then switches between a black and a white background.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The height is utils.bottombarheight converted to Float and wrapped as Dp, so a value of
        // 56 gives a card 56 dp tall. The arguments that follow are positional, so their order
        // must match LazyScrollViewContent's parameter order.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dp(utils.bottombarheight.toFloat())),
            backgroundColor = if (darkmode.value) Color.Black else Color.White,
            content = {
                LazyScrollViewContent(
                    darkmode,
                    popUpState,
                    textClickChecker.element,
                    verseContent,
                    coroutineScope,
                    pagerState,
                    verseIndex,
                    shareBottomSheet,
                    adchanger.element,
                    homeText.element,
                    bibleViewModels.element,
                    booknum,
                    chapernum,
                    clipboardManager,
                    bookmarkButton.element,
                    bookmarkObj.element,
                    mainActivity,
                    bookmarkAlert.element,
                    makeNote,
                    noter.element,
                    navController
                )()
            },
        )
    }
}
