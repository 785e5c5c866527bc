package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.EditImageViewModel
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.Imageedit

class ImageEditEntry(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val viewmodel: EditImageViewModel,
) {
    /**
     * Renders the image editor. The back-condition key is set before Imageedit so it is already in
     * place when the editor composes.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("Imageeditor")
        // Throws if the arguments bundle is absent; an absent individual key passes on as null,
        // unlike the "null" text produced in other entries.
        val index = it.arguments!!.getString("index")
        val indxxx = it.arguments!!.getString("indextext")
        val bokkid = it.arguments!!.getString("booknum")
        val chaptid = it.arguments!!.getString("chapternum")
        val fav = it.arguments!!.getString("BibleViewModels")
        Imageedit(
            navController,
            mainActivity, index, indxxx, viewmodel, bokkid, chaptid, fav
        )
    }
}
