/*
 * Composes the verse-image editor preview and the action bar beneath it. EditorPreview stacks
 * several layers inside one Box: a background picture, a translucent black card, the chosen verse
 * with its book-and-chapter line, and optional close and store icons. All of its styling comes
 * from MutableState values owned by the caller, so changing any of them recomposes the preview.
 * The background bitmap is shared through utils.imageEditorBitmap, which each branch either fills
 * (by decoding imageUri or downloading an image) or only reads. EditorPreviewWithActions wraps the
 * preview in a ScreenshotBox and hands the same ScreenshotState to the Save and Share actions and
 * to the menu items.
 */
package com.velrovan.nivbible.view.verseeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.runtime.remember
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotBox
import com.velrovan.nivbible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own, only references to caller-owned values, and a new instance is built
 * on every recomposition of EditorPreviewWithActions.Content, so each field is read fresh whenever
 * invoke runs. indexText must be non-null and parse to an index inside verseValue, and bookNum and
 * chapterNum must parse as integers, because invoke converts them with !! and toInt()
 * unconditionally. context is a Ref, so whichever Context it holds when a decode runs supplies the
 * ContentResolver.
 */
internal class EditorPreview(
    private val imageIndex: MutableState<Int>,
    private val refresh: MutableState<Boolean>,
    private val imageUri: Uri?,
    private val imagesViewModel: images_viewmodel,
    private val fontAlignCenter: MutableState<Int>,
    private val fontAlignLeft: MutableState<Int>,
    private val fontAlignRight: MutableState<Int>,
    private val verseValue: List<verse>,
    private val indexText: String?,
    private val showCloseIcon: MutableState<Boolean>,
    private val editorOpen: MutableState<Boolean>,
    private val showStoreIcon: MutableState<Boolean>,
    private val context: Ref.ObjectRef<Context>,
    private val textColour: MutableState<String>,
    private val textOpacity: MutableState<Float>,
    private val fontFamily: MutableState<FontFamily>,
    private val textSize: MutableState<Float>,
    private val letterSpace: MutableState<Int>,
    private val lineHeight: MutableState<Int>,
    private val bibleViewModel: BibleViewModel,
    private val bookNum: String,
    private val chapterNum: String
) {
    @Composable
    operator fun invoke() {
        // Children are drawn in order, each over the previous one, and the outer height follows
        // the background picture, which is utils.heightfortextquotes dp tall in every branch,
        // matching the dark card below.
        Box(
            modifier = Modifier.wrapContentHeight().fillMaxWidth()
        ) {
            // imageIndex 0 selects the user's own picture from imageUri, and any other value
            // selects an entry from the imagesViewModel list.
            if (imageIndex.value == 0) {
                // Both sides of this refresh test run the same steps; reading refresh.value here
                // subscribes the composition to it, so the click handlers that toggle it force a
                // recomposition.
                if (!refresh.value) {
                    // Once a bitmap is cached it is drawn straight away and imageUri is not read
                    // again; the click handler on this image is empty, so a tap does nothing.
                    if (utils.imageEditorBitmap != null) {
                        // Copied into a local so the null check can smart-cast it, which the
                        // shared mutable utils property does not allow.
                        val imageEditorBitmap = utils.imageEditorBitmap
                        if (imageEditorBitmap != null) {
                            Image(
                                bitmap = imageEditorBitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable { }
                                    .fillMaxWidth()
                                    .height(utils.heightfortextquotes.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    } else {
                        // With no cached bitmap and a null imageUri no background picture is drawn
                        // at all, leaving only the dark card behind the text.
                        if (imageUri != null) {
                            // MediaStore.getBitmap below API 32, ImageDecoder from there on
                            val bitmap: Bitmap
                            if (Build.VERSION.SDK_INT < 32) {
                                // context.element is read at this moment, so the Context currently
                                // held by the Ref provides the resolver.
                                bitmap = MediaStore.Images.Media.getBitmap(
                                    context.element.contentResolver,
                                    imageUri
                                )
                            } else {
                                val source: ImageDecoder.Source = ImageDecoder.createSource(
                                    context.element.contentResolver,
                                    imageUri
                                )
                                // decodeBitmap throws IOException for a Uri that cannot be opened
                                // or decoded, and this method does not catch it.
                                bitmap = ImageDecoder.decodeBitmap(source)
                            }
                            // The decoded picture is cached in utils.imageEditorBitmap so later
                            // recompositions take the cached branch above instead of reading the
                            // Uri again.
                            utils.imageEditorBitmap = bitmap
                            // Read back from the shared property instead of using bitmap directly,
                            // so this draw and every later cached draw use the same object.
                            val imageEditorBitmap = utils.imageEditorBitmap
                            if (imageEditorBitmap != null) {
                                // Unlike the cached branch, tapping the freshly decoded image
                                // toggles refresh; the recomposition then finds the cache filled
                                // and takes the cached branch at the top.
                                Image(
                                    bitmap = imageEditorBitmap.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clickable { refresh.value = !refresh.value }
                                        .fillMaxWidth()
                                        .height(utils.heightfortextquotes.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    }
                } else {
                    // Mirrors the refresh == false side step for step: draw the cache if present,
                    // otherwise decode imageUri once and store it.
                    if (utils.imageEditorBitmap != null) {
                        val imageEditorBitmap = utils.imageEditorBitmap
                        if (imageEditorBitmap != null) {
                            Image(
                                bitmap = imageEditorBitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable { }
                                    .fillMaxWidth()
                                    .height(utils.heightfortextquotes.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    } else {
                        // A null imageUri here also leaves the background empty.
                        if (imageUri != null) {
                            val bitmap: Bitmap
                            if (Build.VERSION.SDK_INT < 32) {
                                bitmap = MediaStore.Images.Media.getBitmap(
                                    context.element.contentResolver,
                                    imageUri
                                )
                            } else {
                                val source: ImageDecoder.Source = ImageDecoder.createSource(
                                    context.element.contentResolver,
                                    imageUri
                                )
                                bitmap = ImageDecoder.decodeBitmap(source)
                            }
                            utils.imageEditorBitmap = bitmap
                            val imageEditorBitmap = utils.imageEditorBitmap
                            if (imageEditorBitmap != null) {
                                // Tapping toggles refresh back, which recomposes and lands in the
                                // cached branch of the opposite refresh side.
                                Image(
                                    bitmap = imageEditorBitmap.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clickable { refresh.value = !refresh.value }
                                        .fillMaxWidth()
                                        .height(utils.heightfortextquotes.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    }
                }
            } else {
                // utils.position 0 draws the downloaded picture; after a filter is chosen (1) the
                // filtered picture in utils.imageEditorBitmap is drawn instead.
                if (utils.position == 0) {
                    // imageIndex is 1-based into getImages(), so index 3 reads element 2, and an
                    // index past the list size throws.
                    val urlBitmap =
                        getDownloadedBitmap(imagesViewModel.getImages()[imageIndex.value - 1].image_url)
                    // The download result replaces the shared cache on every composition of this
                    // branch, discarding any earlier bitmap, including one decoded from imageUri;
                    // if getDownloadedBitmap returns null, the checks below draw no picture.
                    utils.imageEditorBitmap = urlBitmap
                    // Both refresh sides draw the same cached bitmap with a toggling click, so a
                    // tap only makes this branch run again, which calls getDownloadedBitmap once
                    // more.
                    if (!refresh.value) {
                        // Prints the cached bitmap to standard output on each composition of this
                        // branch.
                        println("urlbitmap" + utils.imageEditorBitmap)
                        if (utils.imageEditorBitmap != null) {
                            val imageEditorBitmap = utils.imageEditorBitmap
                            if (imageEditorBitmap != null) {
                                Image(
                                    bitmap = imageEditorBitmap.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clickable { refresh.value = !refresh.value }
                                        .fillMaxWidth()
                                        .height(utils.heightfortextquotes.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    } else {
                        if (utils.imageEditorBitmap != null) {
                            val imageEditorBitmap = utils.imageEditorBitmap
                            if (imageEditorBitmap != null) {
                                Image(
                                    bitmap = imageEditorBitmap.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clickable { refresh.value = !refresh.value }
                                        .fillMaxWidth()
                                        .height(utils.heightfortextquotes.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    }
                } else {
                    // Any non-zero utils.position lands here, not only 1; neither refresh side
                    // downloads or decodes, so a null cache draws no picture and a tap only
                    // recomposes.
                    if (!refresh.value) {
                        val imageEditorBitmap = utils.imageEditorBitmap
                        if (imageEditorBitmap != null) {
                            Image(
                                bitmap = imageEditorBitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable { refresh.value = !refresh.value }
                                    .fillMaxWidth()
                                    .height(utils.heightfortextquotes.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    } else {
                        val imageEditorBitmap = utils.imageEditorBitmap
                        if (imageEditorBitmap != null) {
                            Image(
                                bitmap = imageEditorBitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable { refresh.value = !refresh.value }
                                    .fillMaxWidth()
                                    .height(utils.heightfortextquotes.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                }
            }
            // translucent dark layer over the background image
            Card(
                modifier = Modifier.height(
                    utils.heightfortextquotes.dp
                ).fillMaxWidth().alpha(0.6f),
                backgroundColor = Color.Black,
                content = {}
            )
            // Each alignment state is compared with its own fixed value, center -1, left 0 and
            // right 1. The three tests are independent, so one text block is drawn for every state
            // that currently holds its value, and none is drawn if no state does.
            if (fontAlignCenter.value == -1) {
                // The text area is a fixed 300 dp band centered in the outer Box, and the Column
                // inside centers the verse and reference vertically within that band.
                Box(
                    modifier = Modifier.height(300.dp).align(Alignment.Center)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // indexText is a zero-based index into verseValue, so "4" shows the fifth
                        // verse. parseColor accepts strings such as "#FFFFFF" and throws
                        // IllegalArgumentException for an unknown colour. textSize is truncated by
                        // toInt(), so 18.7f gives 18 sp, while letterSpace and lineHeight are used
                        // directly as whole sp values.
                        Text(
                            text = verseValue[indexText!!.toInt()].content,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .padding(start = 20.dp, end = 20.dp)
                                .alpha(textOpacity.value),
                            color = Color(android.graphics.Color.parseColor(textColour.value)),
                            fontSize = textSize.value.toInt().sp,
                            fontFamily = fontFamily.value,
                            letterSpacing = letterSpace.value.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = lineHeight.value.sp
                        )
                        // The reference line is "- ", the book name for bookNum, a space, and
                        // chapterNum plus one. For example, bookNum "0" and chapterNum "2" give "-
                        // ", then book 0's name, then " 3". It shares the verse's colour, opacity,
                        // font and spacing but uses an end padding of 7 dp instead of 20.
                        Text(
                            text = "- " + bibleViewModel.getBookname(
                                bookNum.toInt()
                            ) + " " + (chapterNum.toInt() + 1),
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .padding(start = 20.dp, end = 7.dp)
                                .alpha(textOpacity.value),
                            color = Color(android.graphics.Color.parseColor(textColour.value)),
                            fontSize = textSize.value.toInt().sp,
                            fontFamily = fontFamily.value,
                            letterSpacing = letterSpace.value.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = lineHeight.value.sp
                        )
                    }
                }
            }
            if (fontAlignLeft.value == 0) {
                Box(
                    modifier = Modifier.height(300.dp).align(Alignment.Center)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Same verse and styling as the center block. TextAlign.Left only places
                        // lines within the Text's own width, and that width wraps its content
                        // inside the centered Column, so the difference shows only when the verse
                        // wraps onto several lines.
                        Text(
                            text = verseValue[indexText!!.toInt()].content,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .padding(start = 20.dp, end = 20.dp)
                                .alpha(textOpacity.value),
                            color = Color(android.graphics.Color.parseColor(textColour.value)),
                            fontSize = textSize.value.toInt().sp,
                            fontFamily = fontFamily.value,
                            letterSpacing = letterSpace.value.sp,
                            textAlign = TextAlign.Left,
                            lineHeight = lineHeight.value.sp
                        )
                        // Reference line built exactly as in the center block, with left
                        // alignment.
                        Text(
                            text = "- " + bibleViewModel.getBookname(
                                bookNum.toInt()
                            ) + " " + (chapterNum.toInt() + 1),
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .padding(start = 20.dp, end = 7.dp)
                                .alpha(textOpacity.value),
                            color = Color(android.graphics.Color.parseColor(textColour.value)),
                            fontSize = textSize.value.toInt().sp,
                            fontFamily = fontFamily.value,
                            letterSpacing = letterSpace.value.sp,
                            textAlign = TextAlign.Left,
                            lineHeight = lineHeight.value.sp
                        )
                    }
                }
            }
            if (fontAlignRight.value == 1) {
                Box(
                    modifier = Modifier.height(300.dp).align(Alignment.Center)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Right-aligned variant; as with Left, the alignment only affects a verse
                        // that wraps onto more than one line.
                        Text(
                            text = verseValue[indexText!!.toInt()].content,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .padding(start = 20.dp, end = 20.dp)
                                .alpha(textOpacity.value),
                            color = Color(android.graphics.Color.parseColor(textColour.value)),
                            fontSize = textSize.value.toInt().sp,
                            fontFamily = fontFamily.value,
                            letterSpacing = letterSpace.value.sp,
                            textAlign = TextAlign.Right,
                            lineHeight = lineHeight.value.sp
                        )
                        // Reference line built the same way as in the other two blocks, with right
                        // alignment.
                        Text(
                            text = "- " + bibleViewModel.getBookname(
                                bookNum.toInt()
                            ) + " " + (chapterNum.toInt() + 1),
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .padding(start = 20.dp, end = 7.dp)
                                .alpha(textOpacity.value),
                            color = Color(android.graphics.Color.parseColor(textColour.value)),
                            fontSize = textSize.value.toInt().sp,
                            fontFamily = fontFamily.value,
                            letterSpacing = letterSpace.value.sp,
                            textAlign = TextAlign.Right,
                            lineHeight = lineHeight.value.sp
                        )
                    }
                }
            }
            // This log line parses indexText on every composition, even when no alignment block
            // matched, so a null indexText throws NullPointerException and a non-numeric one
            // throws NumberFormatException here regardless of the alignment state.
            println("textquotes" + verseValue[indexText!!.toInt()].content)
            // The close icon is drawn only while showCloseIcon is true; tapping it clears editorOpen.
            if (showCloseIcon.value) {
                // Drawn after the text, so it sits on top in the top-right corner. The padding
                // comes after size, so with a 30 dp icon size the drawn area would be 25 by 20 dp.
                // clickable comes after padding, so only that inner area responds to taps.
                Icon(
                    painter = painterResource(R.drawable.close),
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .rotate(45.0f)
                        .padding(top = 10.dp, end = 5.dp)
                        .align(Alignment.TopEnd)
                        .clickable { editorOpen.value = false },
                    tint = Color.White
                )
            }
            // The store icon is overlaid only while showStoreIcon is true, in the bottom-right corner at
            // 70% opacity.
            if (showStoreIcon.value) {
                // Size comes before padding, so the 60 dp square includes the 10 dp end and bottom
                // padding and the icon itself is drawn at 50 dp.
                Image(
                    painter = painterResource(R.drawable.playstoreicon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(60.dp)
                        .align(Alignment.BottomEnd)
                        .padding(end = 10.dp, bottom = 10.dp),
                    alpha = 0.7f
                )
            }
        }
    }
}

/**
 * Puts Save and Share buttons and a dropdown menu under the preview. Twenty-two of its fields are
 * passed unchanged to EditorPreview; the rest (screenshotState, the activity, a coroutine scope,
 * the alert and menu states and the two Ref-wrapped flags) go to the actions and menu. Here
 * indexText is non-null, but it must still parse to a valid verse index.
 */
class EditorPreviewWithActions(
    private val screenshotState: ScreenshotState,
    private val imageIndex: MutableState<Int>,
    private val refresh: MutableState<Boolean>,
    private val imageUri: Uri?,
    private val imagesViewModel: images_viewmodel,
    private val fontAlignCenter: MutableState<Int>,
    private val fontAlignLeft: MutableState<Int>,
    private val fontAlignRight: MutableState<Int>,
    private val verseValue: List<verse>,
    private val indexText: String,
    private val showCloseIcon: MutableState<Boolean>,
    private val editorOpen: MutableState<Boolean>,
    private val showStoreIcon: MutableState<Boolean>,
    private val context: Ref.ObjectRef<Context>,
    private val textColour: MutableState<String>,
    private val textOpacity: MutableState<Float>,
    private val fontFamily: MutableState<FontFamily>,
    private val textSize: MutableState<Float>,
    private val letterSpace: MutableState<Int>,
    private val lineHeight: MutableState<Int>,
    private val bibleViewModel: BibleViewModel,
    private val bookNum: String,
    private val chapterNum: String,
    private val mainActivity: MainActivity,
    private val alertR: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val menuExpanded: MutableState<Boolean>,
    private val textShareHandle: Ref.ObjectRef<MutableState<Boolean>>,
    private val buttonClick: Ref.ObjectRef<MutableState<Boolean>>,
) {
    /**
     * Must be called from composition; each recomposition builds a new EditorPreview and invokes
     * it inside ScreenshotBox.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The buttons below sit outside the ScreenshotBox that screenshotState wraps, while
            // the close and store icons sit inside it. The Save and Share actions are given
            // showCloseIcon and showStoreIcon along with screenshotState.
            ScreenshotBox(
                modifier = Modifier,
                screenshotState = screenshotState,
                content = {
                    EditorPreview(
                        imageIndex, refresh, imageUri, imagesViewModel, fontAlignCenter,
                        fontAlignLeft, fontAlignRight, verseValue, indexText, showCloseIcon,
                        editorOpen, showStoreIcon, context, textColour, textOpacity, fontFamily,
                        textSize, letterSpace, lineHeight, bibleViewModel, bookNum, chapterNum
                    )()
                }
            )
            // Both buttons take weight 1f and split the width left over after the menu Column,
            // which has no weight and is measured at its own size first.
            Row(
                modifier = Modifier.padding(7.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // SavePreviewAction is built on each recomposition and receives the same
                // screenshotState that wraps the preview, so a capture from this button uses the
                // frame shown above.
                IconButton(
                    onClick = SavePreviewAction(
                        showCloseIcon, mainActivity, alertR, showStoreIcon, context,
                        coroutineScope, screenshotState, editorOpen
                    ),
                    modifier = Modifier.weight(1f)
                ) {
                    // A no-op callback and the false flag turn this into a plain label, so the click
                    // is handled by the IconButton.
                    EditorActionLabel(
                        Modifier.background(Color.Transparent),
                        false,
                        { _ -> },
                        Color.White,
                        "Save"
                    )
                }
                // Takes fewer states than the left action: it gets neither alertR, context nor
                // editorOpen, so it cannot change them.
                IconButton(
                    onClick = SharePreviewAction(
                        showCloseIcon, showStoreIcon, coroutineScope, screenshotState, mainActivity
                    ),
                    modifier = Modifier.weight(1f)
                ) {
                    // Same inert label as the Save button, only with the text "Share", so the
                    // click again goes to the enclosing IconButton.
                    EditorActionLabel(
                        Modifier.background(Color.Transparent),
                        false,
                        { _ -> },
                        Color.White,
                        "Share"
                    )
                }
                // Anchors the DropdownMenu at the row's end; the menu shows only while
                // menuExpanded is true, and this class only reads that state and hands it to
                // CloseEditorMenu.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = remember(menuExpanded) {
                            // remember keyed on menuExpanded keeps one CloseEditorMenu across
                            // recompositions and builds a new one only when a different
                            // MutableState is passed, so DropdownMenu receives a stable dismiss
                            // callback.
                            CloseEditorMenu(menuExpanded)
                        }
                    ) {
                        // The menu items receive the same screenshotState, verseValue and
                        // indexText as the preview and buttons, plus the two Ref-wrapped flags,
                        // whose inner MutableState a holder of the Ref can replace.
                        EditorMenuItems(
                            textShareHandle, buttonClick, verseValue, indexText,
                            mainActivity, coroutineScope, screenshotState
                        )
                    }
                }
            }
        }
    }
}
