/*
 * Holder for app-wide helpers. Its companion object carries mutable shared state, preference key
 * strings, size values in dp or sp, colour lists and small helper functions. SharedHelper is the
 * typed access to the single preferences file "nivbible_prefs". Screens read and write the
 * companion fields directly, so they act as process-wide variables that start over from these
 * initial values when the process restarts. Only what goes through SharedHelper persists.
 */
package com.velrovan.nivbible.view

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.navigation.NavHostController
import com.facebook.CallbackManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * App-wide helpers, preference keys, sizes and shared state.
 */
class utils {

    /**
     * Typed access to the app's shared preferences; a missing key reads as "", 0, 0L or false.
     */
    class SharedHelper {
        /**
         * Each call looks the file up by name; Android caches the SharedPreferences instance per
         * name, so repeated lookups return the same object.
         */
        private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("nivbible_prefs", Context.MODE_PRIVATE)

        /**
         * apply writes to disk asynchronously, but the in-memory values change at once, so a get
         * straight after a put sees the new value.
         */
        fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()
        fun getInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)
        fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()
        /**
         * Passing null to putString removes the key, so a later getString returns the "" default.
         */
        fun getString(context: Context, key: String): String? = prefs(context).getString(key, "")
        fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
        fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)
        fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
        fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)
    }

    companion object {
        /** A text quote card: its quote and the index of its background in verseBackground. */
        data class verse(
            val author: String,
            val category_id: String,
            val quotes_id: String,
            val quotes_name: String,
            val indeximage: Int
        )

        /**
         * Both lateinit fields must be assigned before use; reading one earlier throws
         * UninitializedPropertyAccessException. printDebugmode depends on activity.
         */
        lateinit var activity: MainActivity
        lateinit var navControllerrs: NavHostController

        @JvmField
        val sharedHelper = SharedHelper()
        fun getSharedHelper(): SharedHelper = sharedHelper

        // Preference keys
        const val booknum_key = "booknum_key"
        /**
         * Each stored key is exactly the string value, not the constant's name; changing a value
         * loses data already saved under the old string.
         */
        const val chapternum = "chapternum"
        const val tts_currentverse = "tts_currentverse"
        const val percentage = "percentage"
        const val FAV_POS = "FAV_POS"
        const val hour = "hour"
        const val minutes = "minities"
        const val alarmTime = "aleramTime"
        const val AD_KEY = "AD_KEY"
        const val DAILYVERSE_KEY = "DAILYVERSE_KEY"
        const val dark = "dark"
        const val theme = "theme"
        const val fontis = "fontis"
        const val onboard = "onboard"
        const val subscriptionEnable = "subscriptionEnable"
        const val USER_ID = "USER_ID"
        const val USER_PROFILE_IMAGE = "USER_PROFILE_IMAGE"
        const val USER_PROFILE_EMAIL = "USER_PROFILE_EMAIL"
        const val USER_PROFILE_TOKEN = "USER_PROFILE_TOKEN"
        const val USER_PROFILE_NAME = "USER_PROFILE_NAME"
        const val KEY_ACCOUNT_LOGIN = "KEY_ACCOUNT_LOGIN"
        const val PUSH_APP_ID = "PUSH_APP_ID"
        const val BannerAdid = "BannerAdid"
        const val InterstitialAdid = "InterstitialAdid"
        const val OpenAdid = "OpenAdid"
        const val Nativeadrow = "Nativeadrow"
        // The splash writes the first spelling of each pair and the screens read the second: one key each.
        const val adsType = "adsType"
        const val AdsType = adsType
        const val rewardedAdid = "rewardedAdid"
        const val RewardedAdid = rewardedAdid
        const val nativeadid = "nativeadid"
        const val Nativeadid = nativeadid
        const val audio_bible_baseurl = "audio_bible_baseurl"
        const val Audio_bible_baseurl = audio_bible_baseurl
        const val audio_bible_basepath_type = "audio_bible_basepath_type"
        const val Audio_bible_basepath_type = audio_bible_basepath_type
        const val audiobibleisenable = "audiobibleisenable"
        const val Audiobibleisenable = audiobibleisenable
        const val texttospeechisenable = "texttospeechisenable"
        const val Texttospeechisenable = texttospeechisenable
        const val texttospeechlanguagecode = "texttospeechlanguagecode"
        const val Texttospeechlanguagecode = texttospeechlanguagecode

        /**
         * Request code passed with the sign-in request, so the result can be matched when it comes
         * back.
         */
        const val RC_SIGN_IN = 9001

        // Shared state
        @JvmField
        var screenBackCondition: String = ""
        fun setScreenBackCondition(value: String) { screenBackCondition = value }
        @JvmField
        var libraryChapterNo: Int = -1
        fun setLibraryChapterNo(value: Int) { libraryChapterNo = value }
        @JvmField
        var position: Int = 0
        fun setPosition(value: Int) { position = value }
        var im = false
        var res = false
        var textqu = false
        var solve_popup_intercation = false
        var imageEditorBitmap: Bitmap? = null
        /**
         * Written by ScreenshotState.capture on each successful capture, so it holds the most
         * recent one.
         */
        var screenshotBitmap: Bitmap? = null
        var exoPlayer: ExoPlayer? = null
        var playerView: StyledPlayerView? = null
        var mGoogleSignInClient: GoogleSignInClient? = null
        lateinit var callbackManager: CallbackManager
        var account_oauth_id = ""
        var apiauthId = ""
        var email = ""
        var firstName = ""
        var typeid = 0

        // Sizes (dp/sp); the splash sets them for phones or tablets
        var textcontent = 20
        /**
         * Screens apply these as .dp or .sp, as singleimage does with iconfortopbar.dp; the
         * numbers here are only the starting values.
         */
        var size21 = 21
        var size10 = 10
        var size10Padding = 10
        var size16 = 16
        var size18 = 18
        var size14 = 14
        var size12 = 12
        var size13 = 13
        var size20 = 20
        var size15 = 15
        var size180 = 180
        var size4 = 4
        var size5 = 5
        var size2 = 2
        var size25 = 25
        var size90Height = 90
        var font = 18
        var fontsize = 14
        var fontsizenav = 12
        var letterlinespacing = 0
        var lineHeightSpacing = 25
        var iconcircle = 50
        var icon = 20
        var iconsformodules = 80
        var settingIcons = 45
        var heightforimage = 350
        var heightforsplash = 450
        var widthforsplash = 650
        var widthforimage = 250
        var heightforvideoimage = 280
        var widthforvideoimage = 440
        var heightfortopbar = 70
        var paddingfornext = 10
        var iconfortopbar = 35
        var homeScreeniconfortopbar = 38
        @JvmField
        var fontsizefortoppar = 15
        fun getFontsizefortoppar(): Int = fontsizefortoppar
        var fontsizeformylibrary = 13
        var fontsizeformyvideo = 11
        var bottombarheight = 130
        var circleshapeforcolor = 60
        var heightforcircleshapeforcolor = 100
        var heightforrelatedvideoimage = 180
        var widthforrelatedvideoimage = 250
        var heightforaboutus = 770
        var widthforaboutusbutton = 400
        var bottompaddingforiconsindownloadpage = 5
        var toppaddingforiconsindownloadpage = 0
        var videoplayerheight = 300
        var videocategorycardheight = 100
        var icons = 18
        var heightfortextquotes = 360

        // Highlight colours, quote backgrounds and the liked-icon tint
        val color_popup = listOf("#FFEB3B", "#8BC34A", "#03A9F4", "#FF9800", "#E91E63", "#9C27B0")
        /**
         * A verse's indeximage indexes this list, so it must be between 0 and 4.
         */
        val verseBackground = listOf(R.drawable.sky, R.drawable.jesus, R.drawable.jesus1, R.drawable.verse, R.drawable.names)
        /**
         * Parsed with parseColor where used, as the favourite heart's tint in singleimage.
         */
        const val like = "#E91E63"
        /**
         * One instance shared by every composable that uses it.
         */
        val interactionSource = MutableInteractionSource()

        /**
         * Today's date formatted as dd-MM-yyyy with English digits, whatever the device locale.
         */
        fun CurrentDate(): String = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date())

        /** Whole days from [from] to [to], both in [pattern]; negative when [to] is earlier. */
        fun getCountOfDays(from: String?, to: String, pattern: String): Int {
            val format = SimpleDateFormat(pattern, Locale.ENGLISH)
            // A null from returns 0; text that does not match the pattern makes parse throw a
            // ParseException instead.
            val start = format.parse(from ?: return 0) ?: return 0
            val end = format.parse(to) ?: return 0
            // The millisecond difference is truncated toward zero: 36 hours gives 1 day and minus
            // 36 hours gives -1.
            return TimeUnit.MILLISECONDS.toDays(end.time - start.time).toInt()
        }

        fun GetCountryCodeValue(context: Context): String? {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val country = telephony?.networkCountryIso
            // Falls back to the default locale's country when the network gives none;
            // networkCountryIso is lowercase while Locale.country is uppercase, so the two sources
            // differ in case.
            return if (country.isNullOrEmpty()) Locale.getDefault().country else country
        }

        /**
         * The device's ANDROID_ID, or "" when the setting returns null.
         */
        fun GetDevice_UDID(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        /**
         * "1" when the app is built debuggable and "0" otherwise; this needs activity to be set.
         */
        fun printDebugmode(): String =
            if (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "1" else "0"

        /**
         * The two tablet tests use different measures, smallest width of at least 600dp here and
         * the large size class or above in isTabDevice, so they can disagree for the same device.
         */
        fun TabDevice(context: Context): Boolean =
            context.resources.configuration.smallestScreenWidthDp >= 600

        fun isTabDevice(context: Context): Boolean =
            context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

        fun ToastMessage(context: Context, message: String?) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /** Saves the bitmap under Pictures and opens the share chooser with it. */
        fun shareImageBitmap(bitmap: Bitmap, text: String, context: Context) {
            // Each call inserts a new entry with a timestamped name, so every share leaves a PNG
            // in the shared images collection.
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "share_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            // If the insert yields no URI, the method returns without sharing anything.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            // The quality argument 100 does not change the output, because PNG is lossless.
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, text)
                // Grants the chosen app read access to the URI so it can open the image.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, "Share"))
        }

        fun goback(navController: NavHostController) {
            navController.popBackStack()
        }
    }
}
