package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.Image.quotes
import com.velrovan.nivbible.view.utils

class TextEditorEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    /**
     * Shows the quotes screen (whose text-quote categories the text editor offers) and sets the
     * back-condition key "texteditor" on each composition, before the screen is drawn.
     */
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("texteditor")
        quotes(mainActivity, navController)
    }
}
