/*
 * Draws a white, full-width header row with the current book title on the left and a close icon on
 * the right. The title's text and font family come from shared MutableState holders, so the header
 * recomposes when they are changed elsewhere. Its size is 25sp when utils.isTabDevice reports a
 * tablet and 20sp otherwise. Tapping the icon sets counter to false, which is the only state this
 * composable writes.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R

class HomeBookTitleContent(private val bookTitle: MutableState<String>,
                           private val fonterFamily: MutableState<FontFamily>,
                           private val mainActivity: MainActivity,
                           private val counter: MutableState<Boolean>) {
    @Composable
    operator fun invoke(){
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color(android.graphics.Color.parseColor("#FFFFFF")))
        ){
            // The text fills the whole Box and is left-padded by 12dp, so the icon aligned to
            // CenterEnd draws on top of its right edge.
            Text(bookTitle.value, modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterStart)
                .padding(start = 12.dp),
                color = Color.Black, fontSize =if (utils.isTabDevice(mainActivity))
                    25.sp else 20.sp, fontWeight = FontWeight.Bold,fontFamily =fonterFamily.value,
                textAlign = TextAlign.Center
            )

            // The drawable is turned 45 degrees before sizing, and its size comes from
            // utils.size25 rather than a fixed dp value.
            Icon(
                painter = painterResource(R.drawable.closecircle),
                contentDescription = "arrow Down",
                modifier = Modifier
                    .padding(5.dp)
                    .rotate(45f)
                    .size(utils.size25.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // SelectChapterAction also sets this flag to false when a chapter is
                        // picked.
                        counter.value = false
                    },
                tint = Color.Black
            )
        }
    }
}
