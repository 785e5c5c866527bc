package com.velrovan.nivbible.apiServices

import android.os.Handler
import android.os.Looper
import com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage
import com.velrovan.nivbible.Entity.ApiEntity.category.categoryresponse
import com.velrovan.nivbible.Entity.ApiEntity.category.textcategoryresponse
import com.velrovan.nivbible.Entity.ApiEntity.imagesEntity.imagesresponse
import com.velrovan.nivbible.Entity.ApiEntity.video.videoresponse
import com.velrovan.nivbible.model.Loginpage
import com.velrovan.nivbible.model.createSub
import com.velrovan.nivbible.model.feedbackresponse
import com.velrovan.nivbible.model.getSub
import com.velrovan.nivbible.model.updateDeviceToken
import com.velrovan.nivbible.modell.TextEdit.Textedit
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

    /** Records the device's push token (splash, uploadDeviceToken). Parameter order as the caller's. */
    @FormUrlEncoded
    @POST("api/device-token")
    fun sendDeviceToken(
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

    /** Festivals of [year] for calendar [calendarId] published after [lastFetchedYear] ("0" = all). */
    @GET("api/festivals")
    fun festivals(
        @Query("calendar_id") calendarId: String,
        @Query("year") year: String,
        @Query("last_fetched_year") lastFetchedYear: String
    ): Call<festivalstorage>

    /** Image-quote categories. */
    @GET("api/image-categories")
    fun imageCategories(): Call<categoryresponse>

    /** Image quotes of one category. */
    @GET("api/images")
    fun images(
        @Query("category_id") categoryId: String,
        @Query("device_type") deviceType: String,
        @Query("package") packageName: String,
        @Query("app_version") appVersion: String,
        @Query("key1") key1: String,
        @Query("key2") key2: String
    ): Call<imagesresponse>

    /** Wallpaper categories. */
    @GET("api/wallpaper-categories")
    fun wallpaperCategories(): Call<categoryresponse>

    /** Wallpapers of one category (same shape as the image quotes). */
    @GET("api/wallpapers")
    fun wallpapers(
        @Query("category_id") categoryId: String,
        @Query("device_type") deviceType: String,
        @Query("package") packageName: String,
        @Query("app_version") appVersion: String,
        @Query("key1") key1: String,
        @Query("key2") key2: String
    ): Call<imagesresponse>

    /** Text-quote categories. */
    @GET("api/text-categories")
    fun textCategories(): Call<textcategoryresponse>

    /** Text quotes of one category. */
    @GET("api/quotes")
    fun quotes(@Query("category_id") categoryId: String): Call<Textedit>

    /** Video categories. */
    @GET("api/video-categories")
    fun videoCategories(): Call<categoryresponse>

    /** Videos of one category. */
    @GET("api/videos")
    fun videos(@Query("category_id") categoryId: String): Call<videoresponse>

    /** Signs a user in (Google typeid 2, Facebook 3); the server records the user and returns its id and profile. */
    @FormUrlEncoded
    @POST("api/login")
    fun login(
        @Field("typeid") typeid: Int?,
        @Field("name") name: String?,
        @Field("device_udid") deviceUdid: String?,
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("auth_id") authId: String?,
        @Field("profile_image") profileImage: String?
    ): Call<Loginpage?>

    /** The subscription stored for [userId]. */
    @GET("api/subscription")
    fun getSubscription(@Query("user_id") userId: String?): Call<getSub>

    /** Records a completed purchase for a user. Parameter order as the caller's. */
    @FormUrlEncoded
    @POST("api/subscription")
    fun createSubscription(
        @Field("product_id") productId: String?,
        @Field("purchase_time") purchaseTime: String?,
        @Field("order_id") orderId: String?,
        @Field("device_udid") deviceUdid: String?,
        @Field("platform") platform: String?,
        @Field("country") country: String?,
        @Field("app_name") appName: String?,
        @Field("month_duration") monthDuration: String?,
        @Field("user_id") userId: String?,
        @Field("package") packageName: String?,
        @Field("app_version") appVersion: String?
    ): Call<createSub>

    /** Stores a feedback message. */
    @FormUrlEncoded
    @POST("api/feedback")
    fun feedback(
        @Field("user_id") userId: String?,
        @Field("email") email: String?,
        @Field("message") message: String,
        @Field("device_udid") deviceUdid: String?,
        @Field("app_version") appVersion: String?
    ): Call<feedbackresponse>

    /**
     * One cached service, built on first use and rebuilt when BASE_URL changes.
     */
    companion object {
        /** The one server setting: every call and every media URL the server hands out use this host. */
        var BASE_URL = "http://127.0.0.1:8089/"

        // The service and the URL it was built with change only together, inside the synchronized
        // instance(), so they always match.
        private var service: Api? = null
        private var serviceBaseUrl: String? = null

        /** The service for the current [BASE_URL]; rebuilt when BASE_URL changes. */
        @Synchronized
        fun instance(): Api {
            // Read once into a local so the null check and the return see the same value.
            val current = service
            // BASE_URL is a public var read without the lock; a change is picked up on the next
            // instance() call, while a Call already made through the old service keeps the old
            // host.
            if (current != null && serviceBaseUrl == BASE_URL) return current
            val mainHandler = Handler(Looper.getMainLooper())
            // baseUrl must end in "/" or build() throws IllegalArgumentException; relative paths
            // then resolve under it, e.g. "api/config" becomes BASE_URL + "api/config". Gson fills
            // a JSON field that is absent or null with null even where the Kotlin type is
            // non-null, and does not apply constructor defaults.
            val built = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as the screens expect (they write Compose state).
                .callbackExecutor { mainHandler.post(it) }
                .build()
                .create(Api::class.java)
            // Both fields are set together so a later call with the same BASE_URL reuses this
            // service.
            service = built
            serviceBaseUrl = BASE_URL
            return built
        }
    }
}
