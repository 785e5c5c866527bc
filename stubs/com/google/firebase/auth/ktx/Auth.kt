// Stand-in for firebase-auth's Kotlin extension `Firebase.auth` (see ../FirebaseAuth.kt: Firebase
// Authentication is not served here). It hands out the stand-in FirebaseAuth.
package com.google.firebase.auth.ktx

import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth

val Firebase.auth: FirebaseAuth get() = FirebaseAuth.getInstance()
