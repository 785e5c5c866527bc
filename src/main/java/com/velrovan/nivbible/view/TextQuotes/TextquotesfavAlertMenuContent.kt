/*
 * Builds the two entries of a quotes dropdown menu, Share Text and Share Image, each wired to an
 * action built from the state passed to the constructor. Each entry's enabled flag reads a
 * MutableState, so a change to that flag recomposes and toggles the entry.
 */
package com.velrovan.nivbible.view.TextQuotes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel

import kotlinx.coroutines.CoroutineScope

class TextquotesfavAlertMenuContent(
    private val textsharehandle: MutableState<Boolean>,
    private val textquoteditor: Textquotes_viewmodel,
    private val mainActivity: MainActivity,
    private val buttonclick: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState
) {
    /**
     * Called like a function from inside a menu's column content, with that ColumnScope passed in.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        columnScope.apply {
            // Kept across recompositions until one of the three keys changes, so clicks keep going
            // to the same handler instance.
            val textquotesfavSendAction = remember(textsharehandle, textquoteditor, mainActivity) {
                ShareQuoteAction(textsharehandle, textquoteditor, mainActivity)
            }
            DropdownMenuItem(
                onClick = textquotesfavSendAction,
                enabled = textsharehandle.value,
                content = { Text("Share Text") }
            )
            // Unlike the text action, this action is not remembered, so it is rebuilt on every
            // recomposition.
            DropdownMenuItem(
                onClick = ShareScreenshotAction(
                    buttonclick = buttonclick,
                    buttonHider = buttonHider,
                    coroutineScope = coroutineScope,
                    screenshotState = screenshotState,
                    mainActivity = mainActivity
                ),
                enabled = buttonclick.value,
                content = { Text("Share Image") }
            )
        }
    }
}
