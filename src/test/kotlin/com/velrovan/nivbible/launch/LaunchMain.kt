package com.velrovan.nivbible.launch

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.saveScreenshot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the normal test run):
 *   mvn -B test -Dtest=LaunchMain
 * Starts MainActivity under Robolectric, prints the splash and the screen after it, and saves both as PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchMain {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeBy(1_000)
        println("=== splash ===")
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        saveScreenshot(compose.activity, "target/screenshots/splash.png")
        compose.mainClock.advanceTimeBy(4_000)
        println("=== after the splash ===")
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        saveScreenshot(compose.activity, "target/screenshots/launch.png")
    }
}
