package com.velrovan.nivbible.library

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.Entity.roomEntity.VerseDisplay
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyVerseTest {
    @get:Rule(order = 0) val prefs = LibraryPrefs()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun todaysAndPastVersesComeFromTheJsonAndCanBeCopiedReadAndShared() {
        compose.open("dailyverse")
        // dailyVerse.json's first entries: Genesis 1:1 today, Psalms 23:1 yesterday.
        compose.waitForText("Today")
        compose.waitForText("Genesis 1:1 — a verse of this project's sample text.")
        compose.waitForText("- Genesis 1:1")
        compose.waitForText(" Yesterday")
        compose.waitForText("Psalms 23:1 — a verse of this project's sample text.")

        compose.onAllNodesWithText("Copy").onFirst().performClick()
        assertEquals("Genesis 1 : 1\n\nGenesis 1:1 — a verse of this project's sample text.", compose.clipboardText())

        compose.onAllNodesWithText("Share").onFirst().performClick()
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(compose.clipboardText(), send.getStringExtra(Intent.EXTRA_TEXT))

        compose.onAllNodesWithText("Read").onFirst().performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.waitForIdle()
        val args = utils.navControllerrs.currentBackStackEntry!!.arguments!!
        assertEquals("Genesis", args.getString("bookname"))
        assertEquals(listOf("0", "0", "0"), listOf("counter", "chap", "versecount").map { args.getString(it) })
    }

    @Test
    fun readersDialogOnANewDayOffersTheVerseTheDailyVerseScreenShowsForToday() {
        // Stored the day before: yesterday's verse, Psalms 23:1.
        val daily = ViewModelProvider(compose.activity)[verse_of_the_day_viewModel::class.java]
        daily.DeleteAlldata()
        daily.insertdata(VerseDisplay(0, "Peace", 2, "Psalms", 18, 22, "0", System.currentTimeMillis() - 24 * 60 * 60 * 1000L))
        compose.mainClock.advanceTimeBy(3_500)
        compose.waitForText("Later")
        compose.onNode(hasText("Genesis 1:1 — a verse of this project's sample text.") and hasAnyAncestor(isDialog())).assertExists()
        compose.onNodeWithText("Later").performClick()
        compose.open("dailyverse")
        compose.waitForText("Today")
        compose.waitForText("- Genesis 1:1")
    }
}
