/*
 * Two routes that each show a full-screen WebView loading one page under Api.BASE_URL. Both go
 * through legalPage; their navController and mainActivity parameters play no part in it.
 */
package com.velrovan.nivbible.view

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api

/** Terms and conditions (route terms): the page Login.kt links to. */
@Composable
fun TermsandCondition(navController: NavHostController, mainActivity: MainActivity) {
    legalPage(Api.BASE_URL + "Terms_Conditions.html")
}

/** Privacy policy (route privacy): the page Login.kt links to. */
@Composable
fun Privacypolicy(navController: NavHostController, mainActivity: MainActivity) {
    legalPage(Api.BASE_URL + "Privacy_Policy.html")
}

@Composable
private fun legalPage(url: String) {
    AndroidView(factory = { context ->
        WebView(context).apply {
            // With a plain WebViewClient set, links followed inside the page load in this WebView
            // instead of being handed to a browser app.
            webViewClient = WebViewClient()
            // Loaded in the factory, so the page is requested once per view creation.
            loadUrl(url)
        }
    }, modifier = Modifier.fillMaxSize())
}
