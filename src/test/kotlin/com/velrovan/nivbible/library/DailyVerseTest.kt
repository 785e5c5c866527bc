/*
 * Robolectric UI tests of the daily verse, driven through MainActivity. The first test opens the
 * dailyverse route and checks today's and yesterday's verses, then Copy, Share and Read. The
 * second test makes time appear to pass twice: first one day, then about a month. Each time it
 * rewrites the stored verse timestamps and the date under DAILYVERSE_KEY, then recreates the
 * activity. It checks that the reader's dialog and the daily-verse screen both move on to a new
 * verse.
 */
package com.velrovan.nivbible.library

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyVerseTest {
    /**
     * Rule order 0 writes the preferences before the order-1 compose rule launches MainActivity,
     * so the activity starts with those settings already stored.
     */
    @get:Rule(order = 0) val prefs = LibraryPrefs()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun todaysAndPastVersesComeFromTheJsonAndCanBeCopiedReadAndShared() {
        compose.open("dailyverse")
        // dailyVerse.json's first entries: Genesis 1:1 today, Psalms 23:1 yesterday.
        compose.waitForText("Today")
        // The screen shows the verse text, and separately a reference line that starts with "- ".
        compose.waitForText("Genesis 1:1 — a verse of this project's sample text.")
        compose.waitForText("- Genesis 1:1")
        compose.waitForText(" Yesterday")
        compose.waitForText("Psalms 23:1 — a verse of this project's sample text.")

        compose.onAllNodesWithText("Copy").onFirst().performClick()
        // The copied text puts spaces around the colon, then a blank line, then the verse text,
        // unlike the "Genesis 1:1" shown on screen.
        assertEquals("Genesis 1 : 1\n\nGenesis 1:1 — a verse of this project's sample text.", compose.clipboardText())

        compose.onAllNodesWithText("Share").onFirst().performClick()
        // Robolectric records the chooser intent instead of showing it, and nextStartedActivity
        // returns that intent.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share sends exactly the text that Copy put on the clipboard.
        assertEquals(compose.clipboardText(), send.getStringExtra(Intent.EXTRA_TEXT))

        compose.onAllNodesWithText("Read").onFirst().performClick()
        // Advancing the main looper by 600 ms lets tasks posted with a delay, such as the
        // navigation after Read, run before the back stack is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.waitForIdle()
        val args = utils.navControllerrs.currentBackStackEntry!!.arguments!!
        assertEquals("Genesis", args.getString("bookname"))
        // The route arguments are zero-based strings, so Genesis 1:1 arrives as "0", "0" and "0".
        assertEquals(listOf("0", "0", "0"), listOf("counter", "chap", "versecount").map { args.getString(it) })
    }

    @Test
    fun onTheFirstNewDayAndAfterAMonthAwayTheDialogOffersANewVerseThatTheDailyVerseScreenShowsForToday() {
        // A fresh install (no verses stored): the reader's dialog builds the list, and is answered.
        val daily = ViewModelProvider(compose.activity)[verse_of_the_day_viewModel::class.java]
        daily.DeleteAlldata()
        // 3,500 ms of the compose clock carries the app past the splash, so the reader and its
        // dialog can appear.
        compose.mainClock.advanceTimeBy(3_500)
        compose.waitForText("Later")
        compose.onNodeWithText("Later").performClick()
        // The next day: every stored verse a day older, the dialog last answered yesterday.
        val day = 24 * 60 * 60 * 1000L
        val stored = daily.getdata()
        // Answering the dialog on a fresh install leaves 10 stored verses.
        assertEquals(10, stored.size)
        daily.DeleteAlldata()
        // Each verse is reinserted with id 0 and a timestamp one day (86,400,000 ms) earlier.
        stored.forEach { daily.insertdata(it.copy(id = 0, timestamp = it.timestamp - day)) }
        // Storing yesterday's dd-MM-yyyy date under DAILYVERSE_KEY makes the dialog look as if it
        // was last answered a day ago.
        val yesterday = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis() - day))
        utils.sharedHelper.putString(compose.activity, utils.DAILYVERSE_KEY, yesterday)
        // Recreating the activity reruns its start-up with the altered rows and preference.
        compose.activityRule.scenario.recreate()
        compose.waitForText("Later")

        // Today's verse is not yesterday's.
        val today = daily.getdata().first()
        assertNotEquals(listOf(stored[0].book_Id, stored[0].chapter, stored[0].verse), listOf(today.book_Id, today.chapter, today.verse))
        // The dialog must show the full text of the new first verse, looked up by book, chapter
        // and verse.
        val text = ViewModelProvider(compose.activity)[verse_viewModel::class.java].getverse(today.book_Id, today.chapter, today.verse.toInt())
        compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).assertExists()
        compose.onNodeWithText("Later").performClick()
        compose.open("dailyverse")
        compose.waitForText("Today")
        // The stored chapter and verse are zero-based and the screen adds 1, so chapter 0, verse
        // "0" of Genesis reads "- Genesis 1:1".
        compose.onAllNodesWithText("- ", substring = true).onFirst()
            .assertTextEquals("- ${today.book} ${today.chapter + 1}:${today.verse.toInt() + 1}")

        // A month or more later: the verses last stored on today's day of the month in an earlier month.
        val now = Calendar.getInstance()
        // Setting day 1 before stepping back stops add(MONTH, -1) from clamping the day. The loop
        // then finds the latest earlier month that has today's day. For example, on 31 March it
        // skips February and lands on 31 January.
        val then = (now.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            do add(Calendar.MONTH, -1) while (getActualMaximum(Calendar.DAY_OF_MONTH) < now.get(Calendar.DAY_OF_MONTH))
            set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
        }
        // From 31 January to 31 March of a common year this is 59 days in milliseconds.
        val away = now.timeInMillis - then.timeInMillis
        val before = daily.getdata()
        daily.DeleteAlldata()
        before.forEach { daily.insertdata(it.copy(id = 0, timestamp = it.timestamp - away)) }
        utils.sharedHelper.putString(compose.activity, utils.DAILYVERSE_KEY, SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(then.time))
        compose.activityRule.scenario.recreate()
        compose.waitForText("Today")
        // The days away are counted across the months, so today's verse is not the one last stored.
        val latest = daily.getdata().first()
        // The verse after the month away must differ from the one that was first before the jump.
        assertNotEquals(listOf(before[0].book_Id, before[0].chapter, before[0].verse), listOf(latest.book_Id, latest.chapter, latest.verse))
        compose.onAllNodesWithText("- ", substring = true).onFirst()
            .assertTextEquals("- ${latest.book} ${latest.chapter + 1}:${latest.verse.toInt() + 1}")
    }
}
