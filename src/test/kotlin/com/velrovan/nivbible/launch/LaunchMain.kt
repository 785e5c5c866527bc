package com.velrovan.nivbible.launch

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.saveScreenshot
import java.net.URI
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/**
 * The README's start command (not part of the normal test run):
 *   mvn -B test -Dtest=LaunchMain
 * Starts the stand-in server on the port of Api.BASE_URL, then MainActivity under Robolectric; prints the
 * splash and the screen after it, and saves both as PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchMain {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        // Started before the activity so its first requests find the server on Api.BASE_URL's
        // port.
        val server = StubServer().start(URI(Api.BASE_URL).port)
        // With autoAdvance off, time moves only by the calls below, so the first capture shows the
        // splash at 1 s.
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.mainClock.advanceTimeBy(1_000)
            println("=== splash ===")
            println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
            scenario.onActivity { saveScreenshot(it, "target/screenshots/splash.png") }
            // Five seconds in all, past the splash; other tests pass it at 3.5 s.
            compose.mainClock.advanceTimeBy(4_000)
            println("=== after the splash ===")
            println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
            scenario.onActivity { saveScreenshot(it, "target/screenshots/launch.png") }
        }
        // Stopped only after the scenario has closed.
        server.stop()
    }
}
