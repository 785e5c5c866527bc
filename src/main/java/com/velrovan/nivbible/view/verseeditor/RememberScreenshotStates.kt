package com.velrovan.nivbible.view.verseeditor

import androidx.compose.runtime.Composable
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.rememberScreenshotState

/** The screenshot state the quote and wallpaper screens capture with (view.rememberScreenshotState). */
@Composable
fun rememberScreenshotStates(): ScreenshotState = rememberScreenshotState()
