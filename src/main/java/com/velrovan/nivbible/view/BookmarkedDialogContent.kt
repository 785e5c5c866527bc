/*
 * Composes the bookmark confirmation dialog: a Box layers an optional bookmark image, a card whose
 * body comes from BookmarkCardBody, and a bottom column holding a confirmation message and a
 * button. The adchanger state decides whether the image is drawn and is also handed to the card
 * body. The button's click hands the bookmarkAlert state to DismissAlertAction.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.ui.theme.topbar

@Composable
fun BookmarkedDialogContent(
    adchanger: MutableState<Boolean>,
    mainActivity: MainActivity,
    translate: String,
    bookmarkAlert: MutableState<Boolean>,
) {
    // Children of a Box stack in declaration order, so the card draws over the image and the
    // bottom column draws over both; TopStart anchors the image and the card at the upper-left
    // corner.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ){
        // The bookmark artwork is only drawn while no ad is being shown
        if(!adchanger.value) {
            Image(
                painter = painterResource(id = R.drawable.bookmarker),
                contentDescription = "",
                modifier = Modifier.height(400.dp).width(380.dp),
            )
        }
        // The 70dp top padding pushes the card below the upper part of the artwork; mainActivity,
        // adchanger and translate are passed to the card body unchanged.
        Card(
            modifier = Modifier.padding(top= 70.dp),
            content = {
                BookmarkCardBody(
                    mainActivity, adchanger, translate
                )
            }
        )
        // Only this column sets its own alignment, overriding the Box's TopStart so the message
        // and button sit along the bottom edge.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(text = "Bookmarked Successfully.", modifier = Modifier.fillMaxWidth(),
                fontSize = utils.fontsizefortoppar.sp,
                fontWeight = FontWeight.ExtraBold,textAlign = TextAlign.Center)

            // Closing goes through DismissAlertAction with the shared state instead of setting
            // it here.
            Button(onClick = {DismissAlertAction(bookmarkAlert)()}, modifier = Modifier
                .height(70.dp)
                .fillMaxWidth()
                .padding(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = topbar), content = {BookmarkButtonLabel()})
        }
    }
}
