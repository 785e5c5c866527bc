/*
 * Shows a modal rate-us dialog with five face ratings and routes the user by the chosen rating:
 * low ratings go to the in-app feedback screen and high ones to the store listing. The caller's
 * rate_us flag controls whether the dialog is composed. The local selectedRating index drives the
 * header texts, which faces are highlighted and the confirm button's label and action. Both
 * buttons close the dialog through rate_us. They also record the current date and set
 * utils.solve_popup_intercation through shared preferences and utils, and they add an
 * OnReatingPopup flag when screen is "Auto". openPlayStore is the one helper, used to hand the
 * store URL to the system.
 */
package com.velrovan.nivbible.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen

/**
 * The caller shows the dialog by setting rate_us to true, and the buttons set it back to false.
 * mainActivity serves as the Context for preferences and the connectivity check. screen is
 * compared only with "Auto", to decide whether the OnReatingPopup flag is stored.
 */
@Composable
fun rateus_alert(
    rate_us: MutableState<Boolean>,
    darkmode: MutableState<Boolean>,
    navController: NavController,
    mainActivity: MainActivity,
    screen: String,
) {
    // Preference reads and writes go through the activity itself, not through the composition's
    // LocalContext.
    val context = mainActivity
    // The button colour is resolved in priority order: a dark setting forces black, otherwise a
    // saved theme string wins, otherwise the default blue stays. For example, dark = true gives
    // black even when a theme is saved.
    var themecolor = android.graphics.Color.parseColor("#3e54af")
    if (utils.sharedHelper.getBoolean(context, utils.dark)!!)
        themecolor = android.graphics.Color.parseColor("#000000")
    else {
        // The saved theme is used only when it is non-null and non-empty. When used, it must be a
        // colour string that parseColor accepts, such as "#RRGGBB", because parseColor throws on
        // anything else.
        if (!utils.sharedHelper.getString(context, utils.theme).isNullOrEmpty()) {
            themecolor = android.graphics.Color.parseColor(utils.sharedHelper.getString(context, utils.theme))
        }
    }

    // This source is passed to the face images whose clickables set indication = null, so tapping
    // those faces draws no ripple.
    val interactionSource = MutableInteractionSource()

    val uriHandler = LocalUriHandler.current
    // The value is -1 when no face is chosen, otherwise an index from 0 to 4 into list. remember
    // keeps it across recompositions. Every exit path resets it to -1 so that the next opening
    // starts blank.
    var selectedRating = remember { mutableStateOf(-1) }
    println("demo Value Onclick " + selectedRating.value)

    // Each entry holds a plain and a selected drawing, the header texts shown once it is chosen,
    // and textRate. textRate is both the confirm button's label and the key that picks the
    // feedback or store path. id is not read by this function.
    data class icons(
        val id: Int,
        val image: Int,
        val text: String,
        val selectedImage: Int,
        val heading: String,
        val subheading: String,
        val textRate: String
    )

    // Five ratings in ascending order; the list index doubles as the selection stored in selectedRating (0 =
    // Terrible, 4 = Great). Indices 0-2 lead to the in-app feedback screen, 3-4 to the store
    // listing, decided by textRate.
    var list = listOf(
        icons(
            1,
            R.drawable.ic_rate_us_one,
            "Terrible",
            R.drawable.ic_rate_us_one_selected,
            "Please help us",
            "Give your valuable feedback",
            "feedback"
        ),
        icons(
            2,
            R.drawable.ic_rate_us_two,
            "Bad",
            R.drawable.ic_rate_us_two_selected,
            "Please help us",
            "Give your valuable feedback",
            "feedback"
        ),
        icons(
            3,
            R.drawable.ic_rate_us_three,
            "Okay",
            R.drawable.ic_rate_us_three_selected,
            "Please help us",
            "Give your valuable feedback",
            "feedback"
        ),
        icons(
            4,
            R.drawable.ic_rate_us_four,
            "Good",
            R.drawable.ic_rate_us_four_selected,
            "Good",
            "Give your rating on store",
            "Rate us"
        ),
        icons(
            5,
            R.drawable.ic_rate_us_five,
            "Great",
            R.drawable.ic_rate_us_five_selected,
            "Great",
            "Give your rating on store",
            "Rate us"
        ),
    )

    // The composition's context is used for the Toast and the store intent, while mainActivity
    // handles preferences.
    val localContext = LocalContext.current
    // openPlayStore opens this store listing for ratings at index 3 or 4.
    val playStoreUrl =
        "http://play.google.com/store/apps/details?id=com.velrovan.nivbible"

    // The dialog exists only while rate_us is true, so setting it to false in either button
    // removes it on the next recomposition.
    if (rate_us.value) {

        // Back presses and outside taps are both disabled, so the user has to leave through one of
        // the two buttons. Those buttons are what set rate_us back to false and store the date.
        var properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
        val shape = RoundedCornerShape(15.dp)
        AlertDialog(
            shape = shape,
            backgroundColor = Color.DarkGray,
            onDismissRequest = {
                rate_us.value = false
            },
            properties = properties,
            buttons = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Box stacks its children. The header column sits at the top, the 230 dp grid
                // pushes its faces to its bottom edge, and the button row is aligned to the box's
                // bottom centre over them.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .height(300.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp),

                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        androidx.compose.material.Card(
                            modifier = Modifier
                                .size(80.dp)
                                .padding(10.dp)
                                .background(Color.White)
                        ) {

                        }
                        if (!darkmode.value){

                        }
                        else{

                        }
                        Spacer(modifier = Modifier.padding(3.dp))
                        // The heading follows the selection. For example, selectedRating = 3 gives
                        // "Good" and then the subheading "Give your rating on store". Index 0, 1
                        // or 2 gives "Please help us". With no selection, fixed texts are shown.
                        if (selectedRating.value != -1) {
                            Text(
                                text = list[selectedRating.value].heading,
                                color = Color.Black,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            Text(
                                text = "Please help us",
                                color = Color.Black,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                        Spacer(modifier = Modifier.padding(3.dp))
                        if (selectedRating.value != -1) {
                            Text(
                                text = list[selectedRating.value].subheading,
                                color = Color.Black,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            Text(
                                text = "Give your Valuable feedback",
                                color = Color.Black,
                                textAlign = TextAlign.Center
                            )
                        }

                    }

                    // Five fixed columns match the five list entries, so all faces sit in a single
                    // row with one face per cell.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(5),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(230.dp)
                            .padding(4.dp),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // i is the list index and is the exact value stored on tap, which keeps
                        // the grid, the header and the button label all indexed the same way.
                        items(list.size) { i ->
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Bottom,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // With nothing selected, every face shows its own plain drawing.
                                if (selectedRating.value == -1) {
                                    Image(
                                        painter = painterResource(id = list[i].image),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(35.dp)
                                            .clickable(
                                                interactionSource = interactionSource,
                                                indication = null
                                            ) {
                                                selectedRating.value = i
                                            }
                                    )
                                    Text(
                                        text = list[i].text,
                                        color = if (!darkmode.value) Color.Black else Color.Black,
                                        fontSize = 11.sp
                                    )
                                } else {
                                    // Every face up to and including the selected one is drawn
                                    // with the selected entry's highlighted image, and the rest
                                    // keep their plain image. For example, with selection 2
                                    // ("Okay"), cells 0, 1 and 2 all draw
                                    // ic_rate_us_three_selected, while cells 3 and 4 draw their
                                    // own plain faces. Tapping any face, including a lower one,
                                    // replaces the selection.
                                    if (i <= selectedRating.value) {
                                        Image(
                                            painter = painterResource(id = list[selectedRating.value].selectedImage),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(35.dp)
                                                .clickable(
                                                    interactionSource = interactionSource,
                                                    indication = null
                                                ) {
                                                    selectedRating.value = i
                                                }
                                        )
                                        Text(
                                            text = list[i].text,
                                            color = if (!darkmode.value) Color.Black else Color.Black,
                                            fontSize = 12.sp
                                        )
                                    } else {
                                        // Faces to the right of the selection use the default
                                        // clickable, so unlike the other faces they show the
                                        // standard press indication.
                                        Image(
                                            painter = painterResource(id = list[i].image),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(35.dp)
                                                .clickable {
                                                    selectedRating.value = i
                                                }
                                        )
                                        Text(
                                            text = list[i].text,
                                            color = if (!darkmode.value) Color.Black else Color.Black,
                                            fontSize = 12.sp
                                        )
                                    }
                                }

                            }
                        }
                    }

                    Spacer(modifier = Modifier.padding(10.dp))
                    // The row is aligned to the Box's bottom centre, so the buttons stay at the
                    // bottom of the 300 dp area whatever the header and grid take up.
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                    ) {
                        // This button closes the dialog without a rating. It sets the shared
                        // interaction flag, stores OnReatingPopup only for the "Auto" screen,
                        // saves today's date as First_time_launch_date, hides the dialog and
                        // clears the selection.
                        OutlinedButton(
                            onClick = {
                                utils.solve_popup_intercation = true
                                if (screen == "Auto") {
                                    utils.sharedHelper.putBoolean(
                                        mainActivity,
                                        "OnReatingPopup",
                                        true
                                    )
                                }
                                utils.sharedHelper.putString(
                                    mainActivity,
                                    "First_time_launch_date",
                                    utils.CurrentDate()
                                )
                                rate_us.value = false
                                selectedRating.value = -1
                            },
                            modifier = Modifier.align(Alignment.Bottom),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                        ) {

                        }
                        Spacer(modifier = Modifier.padding(10.dp))
                        // With a face selected the dialog is hidden first, so the no-internet
                        // path below ends with it closed.
                        Button(
                            onClick = {
                                if (selectedRating.value != -1) {
                                    rate_us.value = false
                                    utils.solve_popup_intercation = true
                                    if (screen == "Auto") {
                                        utils.sharedHelper.putBoolean(
                                            mainActivity,
                                            "OnReatingPopup",
                                            true
                                        )
                                    }
                                    // This is the same bookkeeping as the outlined button, but it
                                    // runs only when a face is selected, so pressing confirm with
                                    // no face changes no stored state.
                                    utils.sharedHelper.putString(
                                        mainActivity,
                                        "First_time_launch_date",
                                        utils.CurrentDate()
                                    )
                                }
                                if (selectedRating.value == -1) {
                                    // With nothing selected the dialog stays open and nothing is
                                    // stored, so the user can still pick a face.
                                    Toast.makeText(
                                        localContext,
                                        "Click on any one of the emoj above",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                } else {
                                    // The feedback path first checks connectivity with
                                    // checkForInternet. When online, it navigates to the feedback
                                    // route with the "/bottomSheet" suffix. When offline, it shows
                                    // the connection message through utils.activity and does not
                                    // navigate.
                                    if (list[selectedRating.value].textRate == "feedback") {
                                        if (checkForInternet(mainActivity)) {
                                            navController.navigate(Screen.feedback.route + "/bottomSheet")
                                        } else
                                            utils.ToastMessage(
                                                utils.activity,
                                                utils.activity.resources.getString(R.string.Please_check_your_internet_Connection)
                                            )
                                        // The selection is cleared whether or not navigation
                                        // happened, so a later opening does not start with the old
                                        // face highlighted.
                                        selectedRating.value = -1
                                    } else {
                                        // Ratings 4 and 5 hand the listing URL to the system. The
                                        // dialog is already hidden at this point, and the
                                        // selection is cleared right after the intent is started.
                                        openPlayStore(playStoreUrl, localContext)
                                        selectedRating.value = -1
                                    }
                                }


                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(themecolor))
                        ) {
                            // The label tracks the selection. For example, selection 4 shows "Rate
                            // us", selection 0 shows "feedback", and no selection shows
                            // "Feedback".
                            if (selectedRating.value != -1)
                                Text(text = list[selectedRating.value].textRate, color = Color.White)
                            else
                                Text(text = "Feedback", color = Color.White)
                        }
                    }

                    Spacer(modifier = Modifier.padding(10.dp))
                }
            }
        })
    }
}



/**
 * This helper builds an ACTION_VIEW intent for the URL and leaves it to the system to choose which
 * app opens it.
 */
private fun openPlayStore(url: String, context: Context) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(url)
    try {
        // Any exception from startActivity, such as having no app that can handle the URI, is
        // caught and ignored, so the call returns normally and shows nothing to the user.
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}
