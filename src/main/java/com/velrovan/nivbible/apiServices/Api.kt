package com.velrovan.nivbible.apiServices

import android.os.Handler
import android.os.Looper
import com.velrovan.nivbible.model.updateDeviceToken
import com.velrovan.nivbible.navigation.audiobible
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's content and account server (Retrofit + Gson). Every call the app makes is one method
 * here; the server is the stand-in in stubs/server (StubServer), reached at [BASE_URL].
 */
interface Api {

    /** App config of the app with this package: audio Bible, text-to-speech, ads ids, push app id. */
    @GET("api/config")
    fun appConfig(
        @Query("package") packageName: String,
        @Query("device_type") deviceType: String,
        @Query("app_version") appVersion: String,
        @Query("lang") language: String
    ): Call<audiobible>

    /** Records the device's push token (splash, update_device_tokenn). Parameter order as the caller's. */
    @FormUrlEncoded
    @POST("api/device-token")
    fun sendPosts(
        @Field("app_id") appId: Int,
        @Field("device_type") deviceType: Int,
        @Field("device_udid") deviceUdid: String?,
        @Field("device_token") deviceToken: String?,
        @Field("fcm_token") fcmToken: String?,
        @Field("platform") platform: String?,
        @Field("debug_mode") debugMode: String?,
        @Field("app_name") appName: String?,
        @Field("os_version") osVersion: String?,
        @Field("device_model") deviceModel: String?,
        @Field("device_brand") deviceBrand: String?,
        @Field("app_version") appVersion: String?,
        @Field("language") language: String?,
        @Field("country") country: String?
    ): Call<updateDeviceToken>

    companion object {
        /** The one server setting: every call and every media URL the server hands out use this host. */
        var BASE_URL = "http://127.0.0.1:8089/"

        private var service: Api? = null
        private var serviceBaseUrl: String? = null

        /** The service for the current [BASE_URL]; rebuilt when BASE_URL changes. */
        @Synchronized
        fun audioinstance(): Api {
            val current = service
            if (current != null && serviceBaseUrl == BASE_URL) return current
            val mainHandler = Handler(Looper.getMainLooper())
            val built = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as the screens expect (they write Compose state).
                .callbackExecutor { mainHandler.post(it) }
                .build()
                .create(Api::class.java)
            service = built
            serviceBaseUrl = BASE_URL
            return built
        }
    }
}
