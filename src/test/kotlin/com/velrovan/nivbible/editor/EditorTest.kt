/*
 * Drives the verse picture editor through the app's UI under Robolectric with native graphics,
 * using compose and vm from AppTest. openCategory goes from the reader's first verse, through its
 * Editor action, to the "Cross" category's pictures. The tests then open either a category picture
 * or a gallery pick in the Imageeditor route. They check its nav arguments, text alignment,
 * filter, saving to MediaStore and sharing. The helpers poll by idling the main looper in 100 ms
 * steps and tap the first node containing a text.
 */
package com.velrovan.nivbible.editor

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.style.TextAlign
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.wallpaper.AppTest
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
class EditorTest : AppTest() {
    /**
     * The preview shows Genesis 1:1 in this form; verseAlign finds the verse by this text.
     */
    private val verse = "Genesis 1:1 — a verse of this project's sample text."

    /** A device with OpenGL ES 2, which GPUImage asks for. */
    @Before fun gles2() {
        val am = compose.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 0x20000 holds major version 2 in the upper 16 bits and minor version 0 in the lower.
        shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }

    /**
     * Each poll idles the main looper 100 ms so that delayed posts run; the wait fails after 15
     * seconds, naming what.
     */
    private fun idleWait(what: String, done: () -> Boolean) = compose.waitUntil(what, 15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) {
        idleWait(text) { has(text) }
        val node = compose.onAllNodes(hasText(text, substring = true)).onFirst()
        // performScrollTo throws on nodes outside a scrolling container, so its failure is
        // ignored.
        runCatching { node.performScrollTo() } // inside the editor's scrolling column
        node.performClick()
    }

    /**
     * A null route becomes "null", so the startsWith checks return false instead of throwing.
     */
    private fun route() = utils.navControllerrs.currentDestination?.route.toString()

    private fun arg(key: String) = utils.navControllerrs.currentBackStackEntry?.arguments?.getString(key)

    /** The reader (Genesis 1), a tap on the verse, its "Editor" action, a category: the category's pictures. */
    private fun openCategory() {
        compose.mainClock.advanceTimeBy(3_500)
        tap("Later")
        tap("1.Genesis 1:1")
        idleWait("Editor") { has("Editor") }
        // the action's icon sits above its label
        val label = compose.onNode(hasText("Editor")).fetchSemanticsNode().boundsInRoot
        // Of the clickable nodes whose bottom lies above the label and whose centre falls within
        // its width, the lowest one is the icon.
        val icon = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= label.top && it.boundsInRoot.center.x in label.left..label.right }
            .maxBy { it.boundsInRoot.bottom }
        compose.onNode(SemanticsMatcher("editor icon") { it.id == icon.id }).performClick()
        tap("Cross")
        // The route starts with "quotesImage " followed by its arguments. The wait also needs the
        // images view model's loaded flag.
        idleWait("pictures") { route().startsWith("quotesImage ") && vm<com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel>().loaded }
    }

    /** The text style of the preview's verse text. */
    private fun verseAlign(): TextAlign? {
        idleWait("preview") { has(verse) }
        val results = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        compose.onAllNodes(hasText(verse)).onFirst().fetchSemanticsNode()
            .config[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!(results)
        return results[0].layoutInput.style.textAlign
    }

    @Test
    fun categoryPictureGetsTheVerseATextStyleAndAFilter() {
        openCategory()
        // cell 0 is the gallery; cell 2 the category's second picture
        val cells = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top > 60 }
        compose.onNode(SemanticsMatcher("picture") { it.id == cells[2].id }).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the sheet opens after 800 ms
        tap("Edit")
        idleWait("editor") { route().startsWith("Imageeditor ") }
        // Nav arguments are strings: the picture cell 2, then 0 for indextext, book and chapter.
        assertEquals(listOf("2", "0", "0", "0"), listOf("index", "indextext", "booknum", "chapternum").map { arg(it) })
        assertEquals(TextAlign.Center, verseAlign())
        // The reference line gives the book and chapter without a verse.
        assertEquals("- Genesis 1", compose.onAllNodes(hasText("- Genesis", substring = true)).onFirst()
            .fetchSemanticsNode().config[SemanticsProperties.Text][0].text)

        tap("Right")
        assertEquals(TextAlign.Right, verseAlign())

        idleWait("filters") { has("Grayscale") }
        runCatching { compose.onNode(hasText("Grayscale")).performScrollTo() }
        val name = compose.onNode(hasText("Grayscale")).fetchSemanticsNode().boundsInRoot
        // the filter's card and its picture above its name (the picture takes the click)
        compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= name.top + 20 && it.boundsInRoot.top > name.top - 400 &&
                it.boundsInRoot.center.x in name.left - 20..name.right + 20 }
            .forEach { n -> compose.onNode(SemanticsMatcher("filter") { it.id == n.id }, useUnmergedTree = true).performClick() }
        // the filter's picture is shown (unfiltered here: GPUImage's GL can't run under Robolectric)
        idleWait("filtered") { utils.position == 1 && com.velrovan.nivbible.view.verseeditor.filteredBitmap.value != null }

        // Save puts the preview under Pictures; Share hands it to the chooser as an image.
        val images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Counts image rows in MediaStore; a null cursor counts as 0.
        fun count() = compose.activity.contentResolver.query(images, null, null, null, null)?.use { it.count } ?: 0
        val before = count()
        tap("Save")
        // Each poll also advances the compose clock 1 second, until a new image row appears.
        idleWait("saved") { compose.mainClock.advanceTimeBy(1_000); count() > before }
        tap("Share")
        var started: Intent? = null
        idleWait("shared") { compose.mainClock.advanceTimeBy(1_000); started = shadowOf(compose.activity).nextStartedActivity; started != null }
        // The chooser wraps the share intent, which must carry an EXTRA_STREAM Uri.
        val shared = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
    }

    @Test
    fun galleryPictureFromThePickerOpensInTheEditor() {
        openCategory()
        val cells = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top > 60 }
        // Cell 0 starts an ACTION_GET_CONTENT picker for a result.
        compose.onNode(SemanticsMatcher("gallery") { it.id == cells[0].id }).performClick()
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        val file = File(compose.activity.cacheDir, "picked.png")
        // Writes a 64×48 PNG into the cache directory to act as the picked picture.
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        compose.runOnUiThread {
            // Delivers the picker's result on the UI thread, with the file's Uri as its data.
            shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        idleWait("editor") { route().startsWith("Imageeditor ") }
        assertEquals("0", arg("index"))
        idleWait("preview") { has(verse) }
        // The editor's bitmap has the picked file's width of 64 px.
        assertEquals(64, utils.imageEditorBitmap!!.width)
        // Exactly one Imageeditor entry is on the back stack, so the pick navigated once.
        assertTrue(utils.navControllerrs.currentBackStack.value.count { it.destination.route.toString().startsWith("Imageeditor") } == 1)
    }
}
