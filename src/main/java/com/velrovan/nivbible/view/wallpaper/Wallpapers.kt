/*
 * Shows the wallpapers of one image category as a Compose screen: it sets the shared grid column
 * count, gets an images_viewmodel scoped to the activity and starts model.images for the category.
 * The top bar and background take their colors from the dark flag and theme string read through
 * utils.sharedHelper. Below the bar, one of four bodies shows, chosen in this order: the offline
 * panel when networkStatus is false, a spinner while model.loaded is false, the image grid when
 * model.images has entries, or a no-data message. Taps lead back, to the favourites screen, or to
 * the download screen with the tapped index.
 */
package com.velrovan.nivbible.view.wallpaper

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.Image.gridcellimage
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel

@Composable
fun wallpapers(mainActivity: MainActivity, navController: NavHostController, imagecategory_id: String, imagecategory_name: String) {

    // gridcellimage is a shared top-level variable, and it is set again on every composition, so
    // tablets get 3 grid columns and phones 2 before the LazyVerticalGrid below reads it.
    if (utils.TabDevice(mainActivity)) {
        gridcellimage = 3
    } else {
        gridcellimage = 2
    }


    // The ViewModel is scoped to the activity, so the image list and loaded outlive this screen.
    // Navigating back and forth reuses the same instance.
    val model: images_viewmodel = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    // remember keeps the first connectivity result for as long as this screen stays composed, and
    // only the Retry button writes a new value to it.
    var networkStatus = remember { mutableStateOf(checkForInternet(mainActivity)) }




    // Fetched once per category, and again when the retry button finds the connection back.
    LaunchedEffect(imagecategory_id, networkStatus.value) {
        // The effect starts whether networkStatus is true or false, and it relaunches when either
        // key changes, so a switch from false to true after Retry runs this call again with the
        // same fixed arguments.
        model.images(
            imagecategory_id,
            "Andorid",
            "com.velrovan.nivbible",
            "1.0.10",
            "hsjd",
            "adjhf"
        )
    }
    // The page background follows the stored dark flag: "#454545" when it is set and "#f6f6f6"
    // otherwise.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color(
                    android.graphics.Color.parseColor(
                        if (utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) "#454545" else "#f6f6f6"
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // In dark mode the bar is black, and otherwise it uses the stored theme string, which must
        // be a color that android.graphics.Color.parseColor accepts, such as "#RRGGBB", or that
        // call throws IllegalArgumentException.
        TopAppBar(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else (utils.sharedHelper.getString(mainActivity, utils.theme))
                )
            )
        ) {
            // The Box paints the same color as the bar and fills it, so the back arrow, the title
            // and the favourites icon can each be placed by alignment within one layer.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else (utils.sharedHelper.getString(mainActivity, utils.theme))
                            )
                        )
                    )
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource = utils.interactionSource, indication = null) {
                            // loaded is cleared before leaving so the shared ViewModel does not show
                            // stale results on the next visit.
                            model.loaded = false
                            // Popping returns to the previous destination, and because the
                            // ViewModel lives on, the list it holds is still there for the next
                            // visit.
                            navController.popBackStack()

                        },
                    tint = Color.White
                )
                // The category name comes in as a parameter and is shown as the bar title,
                // centered whatever the width of the icons on either side.
                Text(
                    text = imagecategory_name,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    painter = painterResource(id = R.drawable.faved),
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .padding(end = 5.dp)
                        .align(Alignment.CenterEnd)
                        .clickable(interactionSource = utils.interactionSource, indication = null) {
                            // The value 2 is stored under utils.FAV_POS and also passed as the
                            // route argument, so the favourites screen gets it both ways.
                            utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 2)
                            // The route is made by plain concatenation with " /" as separator, so
                            // it has to match the pattern that Screen.favouriter registers, or
                            // navigate will not find the destination.
                            navController.navigate(Screen.favouriter.route + " /2")



                        },
                    tint = Color(android.graphics.Color.parseColor(utils.like))
                )
            }
        }
        if (!networkStatus.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A Box stacks its children, so in this 150dp area the icon sits at the top, the
                // message in the middle and the button at the bottom, each placed only by its own
                // alignment.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.nowifi),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter)
                    )
                    // Inside a Box this Spacer takes no place between its siblings, so the gaps
                    // come from the alignments.
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(start = 6.dp, end = 6.dp),
                        textAlign = TextAlign.Center
                    )
                    // Retry only re-reads connectivity. When it becomes true, the else branch
                    // composes, and the fetch above runs again.
                    OutlinedButton(
                        onClick = {
                            networkStatus.value = checkForInternet(mainActivity)
                        },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, buttonBlue)
                    ) {
                        Text(text = "Retry")
                    }
                }
            }

        } else {
            // model.loaded acts as the loaded flag. It starts the spinner when false and shows the
            // grid or the empty message when true. The back arrow resets it to false so the next
            // category begins with the spinner instead of the previous list.
            if (model.loaded == false) {
                // The spinner fills the screen until the ViewModel sets loaded to true after the
                // fetch.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // Once loaded is true, an empty list shows the no-data text rather than an empty
                // grid.
                if (model.images.size > 0) {


                    // The column count is the gridcellimage value set at the top of this function:
                    // 3 or 2.
                    LazyVerticalGrid(columns = GridCells.Fixed(gridcellimage)) {
                        // items(count) passes each cell its index as it, which indexes
                        // model.images and is also sent to the download screen.
                        items(model.images.size) {
                            // Each card takes its height and width from utils, and the 7dp padding
                            // falls inside those sizes, which spaces the cells apart.
                            Card(modifier = Modifier
                                .height(utils.heightforimage.dp)
                                .padding(7.dp)
                                .width(utils.widthforimage.dp)
                                .clickable {
                                    // For index 4 in a category named Nature, the route is the
                                    // wallpapersdownload route followed by " /4 /Nature", and that
                                    // screen has to read the same activity-scoped ViewModel for
                                    // the index to point at this image.
                                    navController.navigate(Screen.wallpapersdownload.route + " /" + it + " /" + imagecategory_name)
                                }
                            ) {
                                if (model.images != null && model.images.isNotEmpty()) {
                                    // Coil loads image_url at the given index, and
                                    // ContentScale.FillBounds stretches the picture to the card
                                    // without keeping its aspect ratio.
                                    SubcomposeAsyncImage(
                                        model = model.images[it].image_url,
                                        contentDescription = "",
                                        contentScale = ContentScale.FillBounds
                                    ) {
                                        // spinner while the image is still loading
                                        if (painter.state is AsyncImagePainter.State.Loading) {
                                            CircularProgressIndicator()
                                        } else {
                                            // When loading ends, whether it succeeded or failed,
                                            // the painter's own content is drawn in place of the
                                            // spinner.
                                            SubcomposeAsyncImageContent()
                                        }
                                    }
                                }

                            }

                        }
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The message shows only after a finished load that returned no images,
                        // never while the spinner is up.
                        Text(text = "No Data Found....")
                    }
                }
            }
        }
    }
}
