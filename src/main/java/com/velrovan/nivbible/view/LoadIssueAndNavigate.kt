package com.velrovan.nivbible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.nivbible.navigation.Screen

// Shows the loader, then opens the home screen without a selected book, chapter or verse
fun loadIssueAndNavigate(
    loadIssueHandler: MutableState<Boolean>,
    navController: NavHostController
) =
    {
        loadIssueHandler.value = true
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // The route carries four path segments, each the literal text "null" with a leading
            // space, in place of book, chapter, name and verse.
            navController.navigate(Screen.home.route + "/null /null /null /null")
        }, 500)
    }
