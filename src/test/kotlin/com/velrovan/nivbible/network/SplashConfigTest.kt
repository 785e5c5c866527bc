/*
 * Launches MainActivity with StubServer running. It checks that the splash stores the server's
 * config under the reader's preference keys and that a device token reaches the server. Offline,
 * it checks that the splash makes no config request, using the top-level loadUrl flag.
 */
package com.velrovan.nivbible.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.sendDeviceTokenIfDue
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.deviceToken
import com.velrovan.nivbible.view.loadUrl
import com.velrovan.nivbible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash's config call and the device-token update, through MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
class SplashConfigTest : ServerTest() {
    /**
     * The rule is empty because ActivityScenario, not the rule, launches the activity.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // loadUrl is top-level state that outlives a test, so each test resets it before
        // launching.
        loadUrl = false
        // Gives the device a fixed ANDROID_ID.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @Test
    fun splashStoresTheServerConfigUnderTheReadersKeysAndTheTokenReachesTheServer() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits until the splash's config reply has stored the audio base URL; the other keys
            // are then read.
            idleUntil { !utils.sharedHelper.getString(context, utils.audio_bible_baseurl).isNullOrEmpty() }
            assertEquals(Api.BASE_URL + "media/audio/", utils.sharedHelper.getString(context, utils.audio_bible_baseurl))
            assertEquals("1", utils.sharedHelper.getString(context, utils.audiobibleisenable))
            assertEquals("en", utils.sharedHelper.getString(context, utils.texttospeechlanguagecode))
            assertEquals("0", utils.sharedHelper.getString(context, utils.adsType))

            // Once deviceToken is set, sendDeviceTokenIfDue sends it. The wait ends when the
            // server has recorded that token.
            deviceToken = "token-of-this-device"
            sendDeviceTokenIfDue()
            idleUntil { server.deviceTokens().any { it.token == "token-of-this-device" } }
        }
    }

    @Test
    fun offlineTheSplashAsksTheServerNothing() {
        // With no active network, checkForInternet reports offline.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(checkForInternet(context))
        ActivityScenario.launch(MainActivity::class.java).use {
            shadowOf(Looper.getMainLooper()).idle()
            // loadUrl stays false after launch, so the splash made no request.
            assertFalse(loadUrl)
        }
    }
}
