package com.velrovan.nivbible.view.verseeditor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.view.utils

// One entry of the filter list: preview image with a red border when selected, and the filter name below it.
internal class FilterListItem(private val selectedFilter: MutableState<Int>, private val refresh: MutableState<Boolean>) {
    /**
     * Called once per LazyRow slot, so index runs from 0 to one less than filters.value.size. That
     * list was set from imagefilterlist, so the index is valid for it too.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Only the item whose index equals selectedFilter.value gets the 5 dp border; all others get a 0
            // dp border, so exactly one item looks selected. The card's own click handler is
            // empty; selection happens only through the image.
            Card(modifier = Modifier.padding(5.dp).clickable {}.size(100.dp).align(Alignment.CenterHorizontally), border = if(selectedFilter.value == index) BorderStroke(5.dp,Color.Red) else BorderStroke(0.dp,Color.Red), ){
                // index must be within imagefilterlist, since the name and preview are read by the
                // same index.
                Image(bitmap =  imagefilterlist[index].filterPreview.asImageBitmap(), contentDescription = null,
                    modifier = Modifier.clickable(){
                        // Writing selectedFilter recomposes every item, moving the highlight to this one.
                        selectedFilter.value = index
                        utils.position=1

                        // Flip refresh so observers recompose
                        if(refresh.value==false){
                            refresh.value=true}
                        else if(refresh.value==true){
                            refresh.value=false}
                        println("refresh${refresh.value}")
                        // Uses the same index as the preview, so the filter applied is the one
                        // whose preview was tapped.
                        val filterr=imagefilterlist[index]
                        // The filter must be set before reading bitmapWithFilterApplied, or
                        // filteredBitmap gets the image rendered with the previous filter.
                        gpuImage.setFilter(filterr.filter)
                        // unfiltered where GPUImage can't link its OpenGL (EGL) code
                        filteredBitmap.value=try { gpuImage.bitmapWithFilterApplied } catch (e: LinkageError) { utils.imageEditorBitmap }
                        // The editor shows the full-size filtered picture, not the small preview.
                        utils.imageEditorBitmap=filteredBitmap.value
                    },
                    contentScale = ContentScale.FillBounds)
            }
            // The label comes from the same list and index as the preview, so it always names the
            // picture above it.
            Text(text = imagefilterlist[index].name, modifier = Modifier.align(Alignment.CenterHorizontally), textAlign = TextAlign.Center)
        }
    }
}
