package com.velrovan.nivbible.library

import android.os.Environment
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Bookmark_viewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule(order = 0) val prefs = LibraryPrefs()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val john31 = "John 3:1 — a verse of this project's sample text."

    private fun confirmDelete() {
        compose.onNodeWithText("Are You Sure Want To Delete?").assertExists()
        compose.onNodeWithText("Yes").performClick()
        compose.waitForIdle()
    }

    @Test
    fun bookmarkHighlightAndNoteAreListedCopiedAndDeleted() {
        val provider = ViewModelProvider(compose.activity)
        // John 3:1, 3:2 and 3:3 (book 42, chapter 2, verses 0-2), as the reader stores them.
        provider[Bookmark_viewModel::class.java].InsertBook(Bookmarks(0, 42, 2, 0, 1L))
        provider[verseColorSaver_viewModel::class.java].insertAllColor(versecolorSaver(0, 42, 2, 1, "#f4d03f", 1L))
        provider[Note_viewModel::class.java].NoteAdder("Born again", 42, 2, 2)
        compose.open("mylibrary")

        compose.waitForText("$john31\n John 3:1")
        compose.onNodeWithContentDescription("copy").performClick()
        assertEquals(john31, compose.clipboardText())
        compose.onNodeWithContentDescription("delete").performClick()
        confirmDelete()
        compose.waitForText("No Bookmark Saved")

        compose.onNodeWithText("Highlights").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("John 3:2").onParent().onChildren().filter(hasClickAction()).onFirst().performClick()
        confirmDelete()
        compose.waitForText("No Highlights")

        compose.onNodeWithText("Notes").performClick()
        compose.waitForIdle()
        compose.waitForText("Born again")
        compose.onNodeWithContentDescription("copy").performClick()
        assertEquals("Born again", compose.clipboardText())
        compose.onNodeWithContentDescription("delete").performClick()
        confirmDelete()
        compose.waitForText("Notes not yet saved")
        assertEquals("", provider[Note_viewModel::class.java].getNote(42, 2, 2))

        // The empty state's button leads back to the Bible.
        compose.onNodeWithText("Go to Bible").performClick()
        compose.waitForIdle()
        assertTrue(utils.navControllerrs.currentDestination!!.route!!.startsWith("home/"))
    }

    @Test
    fun downloadedAudioPlaysAndIsDeletedThroughTheDialog() {
        val folder = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/NIVBible")
        folder.mkdirs()
        val file = File(folder, "NIVBible_42_2.wav").apply { writeBytes(silentWav()) }
        compose.open("mylibrary")

        compose.onNodeWithText("Audio's").performClick()
        compose.waitForIdle()
        compose.onNodeWithText(file.name).performClick()
        compose.waitForIdle()
        val player = utils.exoPlayer!!
        assertFalse(player.playWhenReady)
        compose.onNodeWithContentDescription("image").performClick()
        compose.waitForIdle()
        assertTrue(player.playWhenReady)

        compose.onNodeWithText(file.name).onParent().onChildren().filter(hasClickAction()).onLast().performClick()
        compose.onNodeWithText("Do you want to delete this file?").assertExists()
        compose.onNodeWithText("Yes").performClick()
        compose.waitForIdle()
        assertFalse(file.exists())
        compose.onNodeWithText("No downloaded Audio Found....").assertExists()
    }

    // One second of 8 kHz, 8-bit mono silence as a WAV file.
    private fun silentWav(): ByteArray {
        val data = 8000
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data)
        return header.array() + ByteArray(data) { 0x80.toByte() }
    }
}
