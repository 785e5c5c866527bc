/*
 * The editor screen takes a background picture, overlays a chapter verse on it, and puts style
 * controls, filters, save and share below the preview. At index 0 the picture is the gallery
 * bitmap; any other index uses a category picture from getDownloadedBitmap. A launched effect
 * builds the filter previews and the GPUImage renderer from that picture. The text style lives in
 * remembered MutableState values: the controls below write them and EditorPreviewWithActions reads
 * them, so each change recomposes the preview. Save and share both go through capturePreview,
 * which changes the icons, waits, captures the screenshot state and restores the icons before it
 * hands on the bitmap.
 */
package com.velrovan.nivbible.view.verseeditor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.EditImageViewModel
import com.velrovan.nivbible.view.ImageFilter
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.ShareText
import com.velrovan.nivbible.view.saveMediaToStorage
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The filters of the editor's picture with their previews (set when the editor opens). */
var imagefilterlist: List<ImageFilter> = listOf()

/** Renders the editor's picture, full size, through the chosen filter. */
lateinit var gpuImage: GPUImage

/** The editor's picture through the chosen filter, full size. */
val filteredBitmap = mutableStateOf<Bitmap?>(null)

// The verse-image editor: the picture with the verse (index 0 = the gallery picture, n = picture n of the
// category), the verse text's style, the filters, save and share.
@Composable
fun Imageedit(
    navController: NavHostController,
    mainActivity: MainActivity,
    index: String?,
    indextext: String?,
    viewmodel: EditImageViewModel,
    booknum: String?,
    chapternum: String?,
    viewmodelname: String?
) {
    // ViewModelProvider with the activity returns the activity-scoped instance, so this is the
    // same images_viewmodel that verseimage filled, and getImages() below holds that category's
    // pictures.
    val imagesViewModel = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    val bibleViewModel = ViewModelProvider(mainActivity)[BibleViewModel::class.java]
    val verseViewModel = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    // The !! and toInt() throw when booknum or chapternum is null or not a number. observeAsState
    // starts from an empty list, so the first composition has no verses.
    val verseValue: List<verse> = verseViewModel.chapterverses(booknum!!.toInt(), chapternum!!.toInt()).observeAsState(listOf()).value
    // remember keeps the first value, so a later change of the index argument does not change the
    // picture.
    val imageIndex = remember { mutableStateOf(index!!.toInt()) }
    // The same state object goes to the preview and to every filter item, so both see a change
    // made by either.
    val refresh = remember { mutableStateOf(false) }
    // One value in all three flags picks the alignment: -1 centre, 0 left, 1 right.
    val fontAlignCenter = remember { mutableStateOf(-1) }
    val fontAlignLeft = remember { mutableStateOf(-1) }
    val fontAlignRight = remember { mutableStateOf(-1) }
    // This is true normally and false only while capturePreview is capturing, so the close icon is
    // hidden in the saved or shared picture.
    val showCloseIcon = remember { mutableStateOf(true) }
    // Setting this to false, for example from the close icon, makes the effect below pop the back
    // stack.
    val editorOpen = remember { mutableStateOf(true) }
    val showStoreIcon = remember { mutableStateOf(false) }
    // The Ref is rebuilt on each composition and is not remembered. It only wraps the activity as
    // the Context that saveMediaToStorage receives.
    val context = Ref.ObjectRef<Context>().apply { element = mainActivity }
    // This is a hex string, not a Color, so the palette below can store its own strings directly.
    val textColour = remember { mutableStateOf("#FFFFFF") }
    // The opacity slider keeps this within 0.1..1, and the size slider keeps textSize within
    // 10..40, starting at 20.
    val textOpacity = remember { mutableStateOf(1f) }
    val fontFamily = remember { mutableStateOf<FontFamily>(FontFamily.Default) }
    val textSize = remember { mutableStateOf(20f) }
    // The spacing buttons keep this within 0..5 in steps of 1. The line-height buttons keep the
    // next value within 20..60 in steps of 5, so from 30, two taps of + give 40.
    val letterSpace = remember { mutableStateOf(0) }
    val lineHeight = remember { mutableStateOf(30) }
    val alertR = remember { mutableStateOf(false) }
    val menuExpanded = remember { mutableStateOf(false) }
    // These are remembered states behind fresh Refs. Both start true, and the matching menu item
    // acts only while its flag is true.
    val textShareHandle = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(true) } }
    val buttonClick = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(true) } }
    val selectedFilter = remember { mutableStateOf(0) }
    // This state copy of imagefilterlist makes the filter row recompose once the effect fills it.
    val filters = remember { mutableStateOf(listOf<ImageFilter>()) }
    val coroutineScope = rememberCoroutineScope()
    val screenshotState = rememberScreenshotStates()
    // The constant key runs this once per entry into composition, not on each recomposition. Index
    // n picks element n - 1 of the loaded pictures, so index 3 uses element 2.
    LaunchedEffect(true) {
        // the gallery picture was set before the editor opened; a category picture was downloaded
        val image = if (imageIndex.value == 0) utils.imageEditorBitmap
        else getDownloadedBitmap(imagesViewModel.getImages()[imageIndex.value - 1].image_url)
        // When the picture is null, the filters stay empty and gpuImage stays unassigned. Reading
        // a lateinit var before it is assigned throws.
        if (image != null) {
            imagefilterlist = viewmodel.getImagesFilters(image)
            gpuImage = GPUImage(mainActivity)
            gpuImage.setImage(image)
            // This is assigned after gpuImage, so once the filter row has items, gpuImage is
            // already initialised.
            filters.value = imagefilterlist
        }
    }
    // the close icon on the picture closes the editor
    LaunchedEffect(editorOpen.value) {
        // The key is editorOpen.value, so the effect restarts on every change. Its first run, with
        // true, does nothing.
        if (!editorOpen.value) navController.popBackStack()
    }
    // The whole editor scrolls as one column, because the controls below the preview can be taller
    // than the screen.
    Column(modifier = Modifier.fillMaxSize().background(Color.Black).verticalScroll(rememberScrollState())) {
        TopAppBar(backgroundColor = Color.Black) {
            Box(modifier = Modifier.fillMaxSize()) {
                Icon(
                    Icons.Filled.KeyboardArrowLeft,
                    contentDescription = "back",
                    modifier = Modifier.align(Alignment.CenterStart).clickable(onClick = NavigateBackAction(navController)),
                    tint = Color.White
                )
                Text(text = "Editor", modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = utils.fontsizefortoppar.sp)
                // This only opens the menu flag. EditorPreviewWithActions receives menuExpanded,
                // and CloseEditorMenu clears it.
                Icon(
                    Icons.Filled.MoreVert,
                    contentDescription = "more",
                    modifier = Modifier.align(Alignment.CenterEnd).clickable { menuExpanded.value = true },
                    tint = Color.White
                )
            }
        }
        // the verses arrive from the database after the first composition
        if (verseValue.isNotEmpty()) {
            // The same state objects are passed by reference, so the preview reads exactly the
            // values that the controls below write.
            EditorPreviewWithActions(
                screenshotState, imageIndex, refresh, null, imagesViewModel, fontAlignCenter, fontAlignLeft,
                fontAlignRight, verseValue, indextext.toString(), showCloseIcon, editorOpen, showStoreIcon, context, textColour, textOpacity,
                fontFamily, textSize, letterSpace, lineHeight, bibleViewModel, booknum, chapternum,
                mainActivity, alertR, coroutineScope, menuExpanded, textShareHandle, buttonClick
            ).Content()
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Each button writes one value to all three flags, so Left sets 0 in each.
            listOf("Left" to 0, "Center" to -1, "Right" to 1).forEach { (name, align) ->
                TextButton(onClick = {
                    fontAlignCenter.value = align
                    fontAlignLeft.value = align
                    fontAlignRight.value = align
                }) { Text(text = name, color = Color.White) }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Each swatch parses its hex string with the Android parser when it is composed. A
            // click stores the string itself.
            listOf("#FFFFFF", "#000000", "#FFEB3B", "#F44336", "#2196F3", "#4CAF50").forEach { colour ->
                Box(modifier = Modifier
                    .padding(5.dp)
                    .size(30.dp)
                    .background(Color(android.graphics.Color.parseColor(colour)))
                    .clickable { textColour.value = colour }
                )
            }
        }
        Text(text = "Size", color = Color.White, modifier = Modifier.padding(start = 10.dp))
        // The slider reports continuous floats, so the size is not limited to whole numbers.
        Slider(value = textSize.value, onValueChange = { textSize.value = it }, valueRange = 10f..40f)
        Text(text = "Opacity", color = Color.White, modifier = Modifier.padding(start = 10.dp))
        Slider(value = textOpacity.value, onValueChange = { textOpacity.value = it }, valueRange = 0.1f..1f)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Spacing", color = Color.White)
            // The bound is checked before the step, so the value never leaves its range.
            TextButton(onClick = { if (letterSpace.value > 0) letterSpace.value-- }) { Text(text = "-", color = Color.White) }
            TextButton(onClick = { if (letterSpace.value < 5) letterSpace.value++ }) { Text(text = "+", color = Color.White) }
            Text(text = "Line height", color = Color.White)
            TextButton(onClick = { if (lineHeight.value > 20) lineHeight.value -= 5 }) { Text(text = "-", color = Color.White) }
            TextButton(onClick = { if (lineHeight.value < 60) lineHeight.value += 5 }) { Text(text = "+", color = Color.White) }
        }
        // Each item calls the lambda that FilterListItem returns, with the item scope and the
        // item's position in filters.
        LazyRow {
            items(filters.value.size) {
                FilterListItem(selectedFilter, refresh)(this, it)
            }
        }
    }
}

/** The face of an editor action button: its label in [color]; with [enabled] the label takes the click itself. */
@Composable
fun EditorActionLabel(modifier: Modifier, enabled: Boolean, onClick: (String) -> Unit, color: Color, label: String) {
    // When enabled is false, the label is shown without a click handler. onClick receives the
    // label text, so one handler can tell the buttons apart.
    Text(
        text = label,
        modifier = if (enabled) modifier.clickable { onClick(label) } else modifier,
        color = color,
        fontSize = utils.textcontent.sp
    )
}

// Save: the preview is captured without the close icon and with the store icon, and saved under Pictures.
internal class SavePreviewAction(
    private val showCloseIcon: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val alertR: MutableState<Boolean>,
    private val showStoreIcon: MutableState<Boolean>,
    private val context: Ref.ObjectRef<Context>,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState,
    private val editorOpen: MutableState<Boolean>
) : () -> Unit {
    /**
     * context.element is read only when the bitmap arrives, and the file is saved with that
     * Context.
     */
    override fun invoke() = capturePreview(showCloseIcon, showStoreIcon, coroutineScope, screenshotState) { saveMediaToStorage(it, context.element) }
}

// Captures the preview with the icons changed as for saving, then hands the picture to [use].
private fun capturePreview(
    showCloseIcon: MutableState<Boolean>,
    showStoreIcon: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    screenshotState: ScreenshotState,
    use: (Bitmap) -> Unit
) {
    // The icons change before the coroutine starts, so the delay below gives the preview time to
    // redraw them.
    showCloseIcon.value = false
    showStoreIcon.value = true
    coroutineScope.launch {
        // the icons change in the next frames, before the capture
        delay(800)
        // capture suspends until the screenshot state gives back a bitmap or null.
        val bitmap = screenshotState.capture()
        // The icons are restored whether the capture succeeded or not. A null bitmap simply skips
        // use.
        showCloseIcon.value = true
        showStoreIcon.value = false
        if (bitmap != null) use(bitmap)
    }
}

// Share: the preview is captured as for saving and shared as an image.
internal class SharePreviewAction(
    private val showCloseIcon: MutableState<Boolean>,
    private val showStoreIcon: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val screenshotState: ScreenshotState,
    private val mainActivity: MainActivity
) : () -> Unit {
    /**
     * The picture is shared with empty text.
     */
    override fun invoke() = capturePreview(showCloseIcon, showStoreIcon, coroutineScope, screenshotState) { utils.shareImageBitmap(it, "", mainActivity) }
}

/**
 * CloseEditorMenu only clears the flag that opens the editor's menu.
 */
internal class CloseEditorMenu(private val menuExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
    }
}

// The editor's menu: share the verse as text, or the preview as an image.
@Composable
fun EditorMenuItems(
    textShareHandle: Ref.ObjectRef<MutableState<Boolean>>,
    buttonClick: Ref.ObjectRef<MutableState<Boolean>>,
    verseValue: List<verse>,
    indexText: String,
    mainActivity: MainActivity,
    coroutineScope: CoroutineScope,
    screenshotState: ScreenshotState
) {
    // indexText is a position in the chapter's verse list, so "4" shares the content of the fifth
    // element.
    DropdownMenuItem(onClick = {
        if (textShareHandle.element.value) ShareText(mainActivity, verseValue[indexText.toInt()].content)
    }) {
        Text("Share as Text")
    }
    // Unlike capturePreview, this captures at once, with no icon change and no delay. A null
    // capture shares nothing.
    DropdownMenuItem(onClick = {
        if (buttonClick.element.value) coroutineScope.launch {
            screenshotState.capture()?.let { utils.shareImageBitmap(it, "", mainActivity) }
        }
    }) {
        Text("Share as Image")
    }
}
