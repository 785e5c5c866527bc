// Stand-in for the kapture library (com.kpstv.compose.kapture, io.github.kaustubhpatange:kapture),
// not served on Maven Central: only rememberScreenshotController(), whose controller nothing here
// captures with yet.
package com.kpstv.compose.kapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ScreenshotController

@Composable
fun rememberScreenshotController(): ScreenshotController = remember { ScreenshotController() }
