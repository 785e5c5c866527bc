/*
 * Builds the reading-settings bottom sheet: a text-size slider, step buttons for font spacing and
 * line height, and a scrolling row of font choices. All values live in MutableState objects owned
 * by the caller, so any change made here recomposes every other view that reads them. Each value
 * is also saved through sharedHelper under a string key. fontSizer writes all three numbers to
 * storage on every recomposition, and each button writes its new value, then reads it back into
 * the state. displayfont hosts fontSizer and the font row inside a ModalBottomSheetLayout, saving
 * the chosen font name under fontis.
 */
package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.text.font.Font
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.check_back
import com.velrovan.nivbible.view.utils.Companion.fontis
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.view.utils.Companion.textcontent

/**
 * Draws only the size, spacing and line-height controls and keeps no state of its own; every
 * change goes into the caller's MutableState objects, so the caller decides how long the values
 * live.
 */
@Composable
fun fontSizer(
    sliderPosition: MutableState<Float>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>,
    fontSpacing: MutableState<Float>,
    lineheight: MutableState<Float>,
    darkmode:MutableState<Boolean>
) {

    // One source is shared by the four step buttons below, and each passes indication = null, so a
    // tap shows no ripple.
    val interactionSource = MutableInteractionSource()

    // These writes run on every recomposition, before anything is drawn. Dragging the slider
    // changes sliderPosition, which recomposes this function, so the latest size is saved with no
    // handler of its own. Note that the line height is stored under the key "letterspace".
    sharedHelper.putString(mainActivity, "textsize", sliderPosition.value.toString())
    sharedHelper.putString(mainActivity, "font_space", fontSpacing.value.toString())
    sharedHelper.putString(mainActivity, "letterspace", lineheight.value.toString())

    Column(
        modifier = Modifier.height(300.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The slider card and the labels switch colors with darkmode: a gray card with white text
        // in dark mode, otherwise a white card with black text.
        Card(modifier = Modifier.padding(start = 15.dp, end = 15.dp), shape = RoundedCornerShape(10.dp), backgroundColor = if(darkmode.value) Color.Gray else Color.White, elevation = 20.dp) {

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {

                Text(
                    text = "A-",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 20.dp),
                    color = if(darkmode.value) Color.White else Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                )

                // The slider is continuous over 10 to 28, so the saved text size can be a
                // fraction, for example "17.35".
                Slider(
                    modifier = Modifier
                        .padding(start = 50.dp, end = 50.dp)
                        .align(Alignment.Center),
                    value = sliderPosition.value,
                    onValueChange = { sliderPosition.value = it },
                    valueRange = 10f..28f,
                    colors = SliderDefaults.colors(
                        thumbColor = Color.LightGray,
                    ),

                    )

                Text(
                    text = "A+",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 20.dp), color = if(darkmode.value) Color.White else Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                )
            }
        }

        // Font-spacing row with a minus button, a label and a plus button; the buttons move the
        // value in whole steps between 0 and 5.
        Row(verticalAlignment = Alignment.Top) {


            /**======Font Space Reduce========*/


            Card(
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null) {

                        // The minus button refuses only at exactly 0. Otherwise it truncates to an
                        // Int, then subtracts 1: 3.0 becomes 2.0 and is saved as "2.0". While the
                        // value is 0 the button turns check_back instead of green, to show it is
                        // disabled.
                        if (fontSpacing.value == 0f) {
                            Toast.makeText(mainActivity, "Reach Minimum Space", Toast.LENGTH_SHORT).show()
                        } else {
                            fontSpacing.value = (fontSpacing.value).toInt()
                                .minus(1)
                                .toFloat()
                            sharedHelper.putString(
                                mainActivity, "font_space", fontSpacing.value.toString()
                            )
                            // The state is reloaded from the stored string, so what is shown
                            // matches what was saved. The !! throws if the read returns null.
                            fontSpacing.value = sharedHelper.getString(mainActivity, "font_space")!!.toFloat()
                        }
                    }
                    .size(40.dp), shape = RoundedCornerShape(50), backgroundColor = if (fontSpacing.value == 0f) check_back else Color(
                    android.graphics.Color.parseColor(
                        "#87c15d"
                    )
                )
            ) {

                Text(
                    text = "-", modifier = Modifier.padding(5.dp), color = Color.White, fontSize = textcontent.sp, fontWeight = FontWeight.Bold
                )
            }

            Spacer(Modifier.padding(5.dp))


            /**
             *Space Between
             */

            Text(
                text = "Font Spacing",
                modifier = Modifier.padding(5.dp),
                color = if(darkmode.value) Color.White else Color.Black,
                fontSize = textcontent.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.value,
            )


            Spacer(Modifier.padding(5.dp))


            /**=====Font Space Increase===== */


            Card(
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null) {

                        // The plus button stops at exactly 5, so from a whole number in 0..5 the
                        // spacing stays in that range, for example 4.0 to 5.0 and then a toast.
                        // Its color goes to check_back at 5.
                        if (fontSpacing.value == 5f) {
                            Toast.makeText(mainActivity, "Reach Maximum Space", Toast.LENGTH_SHORT).show()
                        } else {
                            fontSpacing.value = (fontSpacing.value).toInt()
                                .plus(1)
                                .toFloat()
                            sharedHelper.putString(
                                mainActivity, "font_space", fontSpacing.value.toString()
                            )
                            fontSpacing.value = sharedHelper.getString(mainActivity, "font_space")!!.toFloat()
                        }
                    }
                    .size(40.dp), shape = RoundedCornerShape(50), backgroundColor = if (fontSpacing.value == 5f) check_back else Color(
                    android.graphics.Color.parseColor(
                        "#87c15d"
                    )
                )
            ) {

                Text(
                    text = "+", modifier = Modifier.padding(5.dp), color = Color.White, fontSize = textcontent.sp, fontWeight = FontWeight.Bold
                )
            }
        }

        // Line-height row with the same layout as the spacing row. Its limits are the inclusive
        // bounds tested in the handlers below.
        Row(verticalAlignment = Alignment.Top) {


            /**
             *Height Reduce
             */


            Card(
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null) {

                        // The minus button works only while the value is at least 25, so the
                        // lowest value it can reach is 24. For example, 25 becomes 24, and the
                        // next tap fails the test and shows the toast. The button stays green
                        // while the test holds.
                        if (lineheight.value >= 25f) {
                            lineheight.value = (lineheight.value).toInt()
                                .minus(1)
                                .toFloat()
                            sharedHelper.putString(
                                mainActivity, "letterspace", lineheight.value.toString()
                            )
                            // Same save-then-reload step as the spacing buttons, using the
                            // "letterspace" key.
                            lineheight.value = sharedHelper.getString(mainActivity, "letterspace")!!.toFloat()
                        } else Toast.makeText(mainActivity, "Reach minimum height", Toast.LENGTH_SHORT).show()
                    }
                    .size(40.dp), shape = RoundedCornerShape(50), backgroundColor = if (lineheight.value >= 25f) Color(
                    android.graphics.Color.parseColor(
                        "#87c15d"
                    )
                ) else check_back
            ) {

                Text(
                    text = "-", modifier = Modifier.padding(5.dp), color = Color.White, fontSize = textcontent.sp, fontWeight = FontWeight.Bold
                )
            }

            Spacer(Modifier.padding(5.dp))


            /**
             *LineHeight
             */

            Text(
                text = "Line Height",
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, top = 5.dp),
                color = if(darkmode.value) Color.White else Color.Black,
                fontSize = textcontent.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.value
            )


            Spacer(Modifier.padding(5.dp))


            /**
             * Height Increase
             */


            Card(
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null) {

                        // The plus button works while the value is at most 30, so the highest
                        // value it can reach is 31. For example, 30 becomes 31, and the next tap
                        // shows "Reach maximum height". Together with the minus button, this keeps
                        // the value within 24 to 31 when it starts in that range.
                        if (lineheight.value <= 30f) {
                            lineheight.value = (lineheight.value).toInt()
                                .plus(1)
                                .toFloat()
                            sharedHelper.putString(
                                mainActivity, "letterspace", lineheight.value.toString()
                            )
                            // Reading back from storage leaves lineheight equal to the saved
                            // number, which fontSizer saves again on its next recomposition.
                            lineheight.value = sharedHelper.getString(mainActivity, "letterspace")!!.toFloat()
                        } else Toast.makeText(mainActivity, "Reach maximum height", Toast.LENGTH_SHORT).show()
                    }
                    .size(40.dp), shape = RoundedCornerShape(50), backgroundColor = if (lineheight.value <= 30f) Color(
                    android.graphics.Color.parseColor(
                        "#87c15d"
                    )
                ) else check_back
            ) {

                Text(
                    text = "+", modifier = Modifier.padding(5.dp), color = Color.White, fontSize = textcontent.sp, fontWeight = FontWeight.Bold
                )
            }
        }
    }

}

/** The font names stored under utils.fontis and their fonts. */
val fontNames = listOf(
    "Euphemia" to R.font.regular, "Athelas" to R.font.athelasregular, "PlayfairDisplay" to R.font.playfairdisplayregular,
    "OpenSans" to R.font.opensans, "AmericanTypewriter" to R.font.americantypewriterregular,
    "FlamaSemicondensed" to R.font.flamasemicondensed, "Kohinoordevanagar" to R.font.kohinoordevanagariregular
)

/** The font sheet: size, spacing and line height (fontSizer), then the font family, stored under utils.fontis. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun displayfont(
    modalBottomSheetStateFont: ModalBottomSheetState, mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>, fontSpacing: MutableState<Float>, lineheight: MutableState<Float>,
    darkmode: MutableState<Boolean>, share_pref_valueis: MutableState<String>
) {
    // The sheet's background follows darkmode and its top corners are rounded. fontSizer sits
    // above the font row inside the sheet content.
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetStateFont,
        sheetShape = RoundedCornerShape(10.dp, 10.dp),
        sheetBackgroundColor = if (darkmode.value) Color.Black else Color.White,
        sheetContent = {
            fontSizer(sliderPosition, mainActivity, fonterFamily, fontSpacing, lineheight, darkmode)
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(bottom = 20.dp)) {
                // Each name is drawn in its own font as a preview. The entry whose name equals
                // share_pref_valueis is bold, which marks the current choice.
                fontNames.forEach { (name, font) ->
                    Text(
                        text = name,
                        modifier = Modifier.padding(10.dp).clickable {
                            // The name is saved first, then read back into share_pref_valueis so
                            // the bold marker moves to the tapped entry. Setting fonterFamily then
                            // restyles every Text that reads it, including the spacing and
                            // line-height labels in fontSizer.
                            sharedHelper.putString(mainActivity, fontis, name)
                            share_pref_valueis.value = sharedHelper.getString(mainActivity, fontis)!!
                            fonterFamily.value = FontFamily(Font(font))
                        },
                        color = if (darkmode.value) Color.White else Color.Black,
                        fontWeight = if (share_pref_valueis.value == name) FontWeight.Bold else FontWeight.Normal,
                        fontFamily = FontFamily(Font(font)),
                    )
                }
            }
        },
        content = FontSheetEmptyContent
    )
}
