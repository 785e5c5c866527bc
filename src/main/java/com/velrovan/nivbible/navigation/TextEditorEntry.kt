package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.TextQuotes.texteditor
import com.velrovan.nivbible.view.utils

class TextEditorEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    /**
     * Shows the text editor and sets its back-condition key "texteditor" on each composition,
     * before the screen is drawn.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("texteditor")
        texteditor(mainActivity, navController)
    }
}
