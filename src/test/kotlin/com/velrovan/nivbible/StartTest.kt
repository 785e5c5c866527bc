/*
 * Checks the first launch: the title shows during the splash, the onboarding button appears only
 * after it, and tapping that button stores the onboarding flag.
 */
package com.velrovan.nivbible

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velrovan.nivbible.view.utils
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstRunGoesFromSplashToOnboardingAndRemembersIt() {
        // With auto-advance off, time moves only through advanceTimeBy, so the screen can be
        // checked at 1 s and again at 4 s.
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("NIV Bible").assertExists()
        compose.onNodeWithText("Get Started").assertDoesNotExist()
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText("Get Started").performClick()
        assertTrue(utils.sharedHelper.getBoolean(compose.activity, utils.onboard))
    }
}
