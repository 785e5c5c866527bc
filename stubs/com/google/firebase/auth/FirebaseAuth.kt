// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
// Only the members view/Login.kt (the Twitter path) and the logout (view/LoginDialogButtonAction.kt)
// call. There is no sign-in service: no user is ever signed in, a provider sign-in fails, sign-out
// forgets the (absent) user.
package com.google.firebase.auth

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    /** A provider sign-in still in progress: none here. */
    val pendingAuthResult: Task<AuthResult>? get() = null

    /**
     * Always fails here, whereas Firebase would open the provider's sign-in flow.
     */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Firebase Authentication is not available (${provider.providerId})"))

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

interface AuthResult {
    val user: FirebaseUser?
}

interface FirebaseUser {
    val uid: String
    val displayName: String?
    val email: String?
    val photoUrl: Uri?
}

class OAuthProvider private constructor(val providerId: String, val customParameters: Map<String, String>) {
    class Builder internal constructor(private val providerId: String) {
        private val parameters = mutableMapOf<String, String>()

        fun addCustomParameter(key: String, value: String): Builder = apply { parameters[key] = value }

        fun build(): OAuthProvider = OAuthProvider(providerId, parameters.toMap())
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}
