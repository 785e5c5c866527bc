package com.velrovan.nivbible.viewModel

import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.model.Loginpage
import retrofit2.Call

/** Sign-in against the app server (view/Subscription.3.kt loginApiCall). */
class SignInViewModel : ViewModel() {

    /** typeid: 2 Google, 3 Facebook; password is sent empty by the app. */
    fun signIn(
        typeid: Int?,
        name: String?,
        deviceUdid: String?,
        email: String?,
        password: String?,
        authId: String?,
        profileImage: String?
    ): Call<Loginpage?>? = Api.instance().login(typeid, name, deviceUdid, email, password, authId, profileImage)
}
