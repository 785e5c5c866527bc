/*
 * Handles a click on the login dialog's button by hiding the dialog and then branching on the
 * stored user id. An empty id opens the login bottom sheet. Otherwise the stored account-login
 * value picks which provider to sign out of, followed by LogoutScreenChanges.
 */
package com.velrovan.nivbible.view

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
 * Implements Function0<Unit>, so an instance can be passed wherever a () -> Unit click handler is
 * expected.
 */
class LoginDialogButtonAction(private val loginDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        // The dialog is hidden first, on both the login and the sign-out path.
        loginDialog.value = false
        // The !! throws if no string is stored, and an empty string marks a signed-out user.
        val userId = utils.sharedHelper.getString(utils.activity, utils.USER_ID)!!
        if (userId.length == 0) {
            // Not logged in: open the login bottom sheet
            scopelogin.launch {

                // Opened from a coroutine in scopelogin rather than directly inside the click
                // callback.
                loginpageBottom.show()

            }
        } else {
            // The stored value selects the sign-out path: "1", "2" or "3". Any other value signs
            // out of nothing and skips LogoutScreenChanges.
            if (utils.sharedHelper.getString(
                    utils.activity,
                     utils.KEY_ACCOUNT_LOGIN
                ) == "1"
            ) {
                // Value "1" ends the Facebook login session.
                LoginManager.getInstance().logOut();
                LogoutScreenChanges();

            } else if ( utils.sharedHelper.getString(
                    utils.activity,
                    utils.KEY_ACCOUNT_LOGIN
                ) == "2"
            ) {
                // Sign out of Firebase
                val firebaseConnection = Firebase.auth
                firebaseConnection.signOut()
                LogoutScreenChanges();

            } else if ( utils.sharedHelper.getString(
                    utils.activity,
                    utils.KEY_ACCOUNT_LOGIN
                ) == "3"
            ) {
                // Value "3" clears both the Firebase session and the Google sign-in client.
                FirebaseAuth.getInstance().signOut()
                GoogleSignIn.getClient(
                    utils.activity,
                    GoogleSignInOptions.DEFAULT_SIGN_IN
                ).signOut()
                // Google's signOut() returns a Task that is not awaited here.
                LogoutScreenChanges();

            }

        }
    }
}
