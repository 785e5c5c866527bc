package com.velrovan.nivbible.settings

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SettingsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val context: android.content.Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun prefs() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    private fun waitText(text: String) = compose.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun explore() {
        compose.mainClock.advanceTimeBy(3_500)
        compose.onNodeWithText("Get Started").performClick()
        waitText("Later")
        compose.onNodeWithText("Later").performClick()
        waitText("1.Genesis 1:1")
        println(compose.onRoot(useUnmergedTree = true).printToString())
    }
}
