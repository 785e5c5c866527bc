package com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.navigation.audiobible
import retrofit2.Call

/** App config (audio Bible, text-to-speech, ads, push app id) for the splash screen. */
class audiobible_viewmodel : ViewModel() {

    /** The splash calls this as ("", "", packageName, ""); the server looks the config up by package. */
    fun appConfig(
        deviceType: String,
        appVersion: String,
        packageName: String,
        language: String
    ): Call<audiobible> = Api.instance().appConfig(packageName, deviceType, appVersion, language)
}
