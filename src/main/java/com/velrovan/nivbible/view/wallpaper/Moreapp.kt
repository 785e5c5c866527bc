package com.velrovan.nivbible.view.wallpaper

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity

/** More apps (route moreapp): opens the developer's store page, as the settings item does, and goes back. */
@Composable
fun Moreapp(navController: NavHostController, mainActivity: MainActivity) {
    // The Unit key runs this once. Popping right after starting the store leaves this route off
    // the back stack, so returning lands on the previous screen.
    LaunchedEffect(Unit) {
        mainActivity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"))
        )
        navController.popBackStack()
    }
}
