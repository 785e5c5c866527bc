package com.velrovan.nivbible.reader

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /** Onboarding done before MainActivity starts. */
    @get:Rule(order = 0) val prefs = object : TestWatcher() {
        override fun starting(description: Description) {
            utils.sharedHelper.putBoolean(ApplicationProvider.getApplicationContext<Context>(), utils.onboard, true)
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun waitText(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun dailyVerseDialogOpensTheVerse() {
        compose.mainClock.advanceTimeBy(3_500)
        waitText("Read")
        compose.onNodeWithText("Read").performClick()
        compose.waitForIdle()
        assertEquals(utils.CurrentDate(), utils.sharedHelper.getString(compose.activity, utils.DAILYVERSE_KEY))
        compose.onNodeWithText("Later").assertDoesNotExist()
    }
}
