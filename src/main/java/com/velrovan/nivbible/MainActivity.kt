/*
 * The app's single activity publishes itself, the Facebook callback manager and the nav controller
 * through utils, then hosts the Compose navigation graph. A push notification arrives as intent
 * extras; onCreate and onNewIntent raise the "onetime" flag when one is present. onNewIntent also
 * swaps the intent and sets newIntent, so that NotificationAlert reads it again. Sign-in results
 * come back through onActivityResult.
 */
package com.velrovan.nivbible

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.velrovan.nivbible.navigation.SetUpNavigation
import com.velrovan.nivbible.view.EditImageViewModel
import com.velrovan.nivbible.view.handleSignInResult
import com.velrovan.nivbible.view.utils

class MainActivity : ComponentActivity() {
    // A push notification's data (service.MyFirebaseMessagingService), shown by the reader's NotificationAlert.
    val notificationType: String? get() = intent.getStringExtra("notificationType")
    /**
     * These getters read the current intent on every call, so after setIntent in onNewIntent they
     * return the new push's extras.
     */
    val bookNum: String? get() = intent.getStringExtra("bookNum")
    val chapterNum: String? get() = intent.getStringExtra("chapterNum")
    val verseNum: String? get() = intent.getStringExtra("verseNum")
    val notificationDeepLink: String? get() = intent.getStringExtra("notificationDeepLink")
    // The intent last handed to the running activity (onNewIntent); NotificationAlert reads the push again on it.
    val newIntent = mutableStateOf<Intent?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        utils.activity = this
        // This runs only on a fresh start: after a recreation savedInstanceState is non-null, so
        // the flag is not raised again for the same launch intent.
        if (savedInstanceState == null && notificationType != null) utils.sharedHelper.putBoolean(this, "onetime", true)
        // the login sheet's Facebook client needs the SDK started (its init provider is not merged here)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(applicationContext)
        // The callback manager is created before any sign-in can start, because onActivityResult
        // forwards to it.
        utils.callbackManager = CallbackManager.Factory.create()
        val viewmodel = ViewModelProvider(this)[EditImageViewModel::class.java]
        setContent {
            val navController = rememberNavController()
            utils.navControllerrs = navController
            SetUpNavigation(navController, this, viewmodel)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is replaced before the flag check so that the getters see the new extras.
        setIntent(intent)
        if (notificationType != null) utils.sharedHelper.putBoolean(this, "onetime", true)
        // NotificationAlert keys its remember on this value, so a new intent makes it decide again
        // whether the dialog opens.
        newIntent.value = intent
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        utils.callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == utils.RC_SIGN_IN) handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data), this)
    }
}
