package com.velrovan.nivbible.view.verseeditor

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Holds all editor state as constructor values so Content can be called without parameters; every
 * MutableState here is shared with the caller, so writes from the actions and menu items show up
 * in the caller's UI.
 */
class AlertpopupContent(
    private val screenshotState: ScreenshotState,
    private val imageIndex: MutableState<Int>,
    private val refresh: MutableState<Boolean>,
    private val imageUri: Uri,
    private val imageView: images_viewmodel,
    private val fontAlignCenter: MutableState<Int>,
    private val fontAlignLeft: MutableState<Int>,
    private val fontAlignRight: MutableState<Int>,
    private val verseValue: List<verse>,
    private val indexText: String,
    private val hide: MutableState<Boolean>,
    private val alertPopup: MutableState<Boolean>,
    private val dirty: Int,
    private val hider: MutableState<Boolean>,
    private val context: Ref.ObjectRef<Context>,
    private val theme: MutableState<String>,
    private val slider: MutableState<Float>,
    private val fontFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val letterSpace: MutableState<Int>,
    private val lineHeight: MutableState<Int>,
    private val bibleViewModel: BibleViewModel,
    private val bookNum: String,
    private val chapterNum: String,
    private val mainActivity: MainActivity,
    private val alertR: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val expand: MutableState<Boolean>,
    private val textShareHandle: Ref.ObjectRef<MutableState<Boolean>>,
    private val buttonClick: Ref.ObjectRef<MutableState<Boolean>>,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only what is drawn inside ScreenshotBox reaches screenshotState, so the button row
            // below never appears in a capture.
            ScreenshotBox(
                modifier = Modifier,
                screenshotState = screenshotState,
                content = {
                    AlertpopupScreenshot(
                        imageIndex, refresh, imageUri, imageView, fontAlignCenter,
                        fontAlignLeft, fontAlignRight, verseValue, indexText, hide,
                        alertPopup, dirty, hider, context, theme, slider, fontFamily,
                        sliderPosition, letterSpace, lineHeight, bibleViewModel, bookNum, chapterNum
                    )
                }
            )
            Row(
                modifier = Modifier.padding(7.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // AlertpopupLeftAction is built on each recomposition and receives the same
                // screenshotState that wraps the preview, so a capture from this button uses the
                // frame shown above.
                IconButton(
                    onClick = AlertpopupLeftAction(
                        hide, mainActivity, alertR, hider, context,
                        coroutineScope, screenshotState, alertPopup
                    ),
                    modifier = Modifier.weight(1f)
                ) {
                    // A no-op callback, the false flag and an empty label turn this into a plain
                    // icon, so the click is handled by the IconButton.
                    ImagesScreenshot(
                        Modifier.background(Color.Transparent),
                        false,
                        { _ -> },
                        Color.White,
                        ""
                    )
                }
                // Takes fewer states than the left action: it gets neither alertR, context nor
                // alertPopup, so it cannot change them.
                IconButton(
                    onClick = AlertpopupRightAction(
                        hide, hider, coroutineScope, screenshotState, mainActivity
                    ),
                    modifier = Modifier.weight(1f)
                ) {
                    ImagesScreenshot(
                        Modifier.background(Color.Transparent),
                        false,
                        { _ -> },
                        Color.White,
                        ""
                    )
                }
                // Alignment.End keeps the dropdown anchored at the right edge of the row.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    DropdownMenu(
                        expanded = expand.value,
                        onDismissRequest = remember(expand) {
                            AlertpopupDismissRequest(expand)
                        }
                    ) {
                        // Gets the same verseValue, indexText and screenshotState as the preview,
                        // so menu items act on the verse being shown.
                        AlertpopupMenuItems(
                            textShareHandle, buttonClick, verseValue, indexText,
                            mainActivity, coroutineScope, screenshotState
                        )
                    }
                }
            }
        }
    }
}
