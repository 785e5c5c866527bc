/*
 * Shows one category's name, looked up by index in the loaded imageresponse category list, centred
 * in a full-size white column. The list entry at that index supplies the text.
 */
package com.velrovan.nivbible.view.Image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.nivbible.view.utils

@Composable
fun CategoryTitle(index: Int) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // imageresponse must already be non-null and index must lie inside category_list, or the
        // !! or list access throws. The font size is utils.fontsizefortoppar read as sp. The black
        // shadow matches the text colour, sits one pixel down and right, and has no blur.
        Text(
            text = imageresponse!!.data.category_list[index].category_name,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = utils.fontsizefortoppar.sp,
                shadow = Shadow(
                    color = Color.Black,
                    offset = Offset(1f, 1f),
                    blurRadius = 0f
                )
            )
        )
    }
}
