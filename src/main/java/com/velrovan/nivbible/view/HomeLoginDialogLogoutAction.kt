package com.velrovan.nivbible.view

import android.app.Activity
import android.content.Context
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.Firebase
import kotlinx.coroutines.launch

/**
 * Closes the login dialog, then either opens the login sheet or signs out of the provider recorded
 * under KEY_ACCOUNT_LOGIN.
 */
class HomeLoginDialogLogoutAction(private val loginDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        loginDialog.value = false
        // Throws if the stored user id is null; an empty id means nobody is logged in.
        val isLoggin = utils.sharedHelper.getString(utils.activity as Context, utils.USER_ID)!!
        if (isLoggin.length == 0) {
            // Not logged in: open the login bottom sheet
            scopelogin.launch {

                loginpageBottom.show()

            }
        } else {
            // The stored value selects the sign-out path: "1", "2" or "3". Any other value signs
            // out of nothing and skips LogouScreenChanges.
            if (utils.sharedHelper.getString(
                    utils.activity as Context,
                     utils.KEY_ACCOUNT_LOGIN
                ) == "1"
            ) {
                LoginManager.getInstance().logOut();
                LogouScreenChanges();

            } else if ( utils.sharedHelper.getString(
                    utils.activity as Context,
                    utils.KEY_ACCOUNT_LOGIN
                ) == "2"
            ) {
                // Sign out of Firebase
                val firebaseConnection = Firebase.auth
                firebaseConnection.signOut()
                LogouScreenChanges();

            } else if ( utils.sharedHelper.getString(
                    utils.activity as Context,
                    utils.KEY_ACCOUNT_LOGIN
                ) == "3"
            ) {
                FirebaseAuth.getInstance().signOut()
                // For "3", both the Firebase session and the Google client are signed out, so the
                // next sign-in is not silently reused.
                GoogleSignIn.getClient(
                    utils.activity as Activity,
                    GoogleSignInOptions.DEFAULT_SIGN_IN
                ).signOut()
                LogouScreenChanges();

            }

        }
    }
}
