package com.velrovan.nivbible.Entity.ApiEntity.audiobible

/**
 * App config sent by the server (GET api/config), read once by the splash screen and stored in
 * preferences. Every value is a String because the splash stores them with putString;
 * push_appid must be numeric (uploadDeviceToken parses it with toInt()).
 */
data class Data(
    val bible_audio_info: bible_audio_info,
    val ads_Type: String,
    val push_appid: String,
    val show_native_ads_row: String,
    val ads_google_reward_id_android: String,
    val ads_google_banner_id_android: String,
    val ads_google_interstitial_id_android: String,
    val ads_google_openApp_id_android: String,
    val ads_google_native_id_android: String
)

/** Audio Bible and text-to-speech part of the app config. */
data class bible_audio_info(
    val audio_basepath: String,
    val audio_basepath_type: String,
    val is_show_mp3_audio: String,
    val is_text_to_speech_available_android: String,
    val text_to_speech_language_code_android: String
)
