/*
 * Supplies a lazy-grid content block with one cell per entry in textresponse's data list. Each
 * cell is a tappable card showing a background image that rotates with the cell's position, with
 * the entry's category drawn over it in large white text. Tapping a cell navigates to the
 * CreateQuoteByVerse route with the cell's index as a path segment. A thin strip under each card,
 * rounded only at the bottom, closes off the card's shape.
 */
package com.velrovan.nivbible.view.Image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen

/**
 * textresponse must be non-null whenever the grid composes, because both the item count and each
 * cell read it through !!, which throws otherwise; an empty data list yields no cells.
 */
fun quotesGridContent(navController: NavHostController): LazyGridScope.() -> Unit = {
    items(textresponse!!.data.size) { index ->
        Column(
            modifier = Modifier
                .padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This card rounds only its top corners, and the 4 dp strip below it rounds only its
            // bottom corners, so together they read as one card.
            androidx.compose.material.Card(
                modifier = Modifier
                    .padding(start = 6.dp, end = 6.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        // The index is appended as a path segment, e.g. index 5 gives the
                        // CreateQuoteByVerse route followed by "/5".
                        navController.navigate(Screen.CreateQuoteByVerse.route + "/" + index)
                    },
                shape = RoundedCornerShape(topEnd = 10.dp, topStart = 10.dp),
                elevation = 2.dp
            ) {
                ConstraintLayout {
                    // Create references for the composables to constrain
                    val (catimage, quotetxtbox, font, reference, verseresponse) = createRefs()
                    // The image cycles through four drawables by index modulo 4: index 0 gives
                    // jesus1, 1 gives sky, 2 gives jesus and 3 gives names, so index 6 shows jesus
                    // again. FillBounds stretches the image to the 60 dp height without keeping
                    // its aspect ratio.
                    coil.compose.AsyncImage(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(60.dp)
                            .constrainAs(catimage) {
                                // Assign each reference to a constrained composable
                                top.linkTo(parent.top, margin = 2.dp)
                                start.linkTo(parent.start, margin = 1.dp)
                                end.linkTo(parent.end, margin = 1.dp)
                                bottom.linkTo(parent.bottom, margin = 2.dp)
                            },
                        model = if (index % 4 == 3) R.drawable.names
                        else if (index % 4 == 2) R.drawable.jesus
                        else if (index % 4 == 1) R.drawable.sky
                        else R.drawable.jesus1,
                        contentDescription = "Background Image",
                        contentScale = ContentScale.FillBounds
                    )

                    // A null category draws no text, leaving only the image. The text is linked to
                    // all four sides of the image, so it sits centered over it, and text too long
                    // to fit is ellipsized.
                    textresponse!!.data[index].category?.let {
                        Text(
                            modifier = Modifier.constrainAs(quotetxtbox) {
                                // Assign each reference to a constrained composable
                                top.linkTo(catimage.top, margin = 8.dp)
                                start.linkTo(catimage.start, margin = 2.dp)
                                end.linkTo(catimage.end, margin = 2.dp)
                                bottom.linkTo(catimage.bottom, margin = 4.dp)
                            },
                            textAlign = TextAlign.Center,
                            text = it,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontSize = 38.sp,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            Card(
                modifier = Modifier
                    .padding(start = 6.dp, end = 6.dp)
                    .wrapContentWidth()
                    .height(4.dp),
                shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
            ) {
            }
        }
    }
}
