/*
 * Shows one image category as a grid of remote pictures, with a top bar that offers back
 * navigation and a jump to the favourites screen. On the first composition where the file-level
 * guard is unset, the screen enqueues a Retrofit request through QuotesViewModel. The callback
 * stores the body in categoryImages, clears the shared loadinDialog flag and, when the result is
 * "1", sets the remembered alert flag. Setting alert recomposes the screen from a spinner into the
 * grid. A remembered connectivity check decides whether the content area shows the grid path or an
 * offline notice whose retry button re-arms the fetch.
 */
package com.velrovan.nivbible.view.Image

import android.content.Context
import androidx.activity.compose.BackHandler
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
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.nivbible.Entity.ApiEntity.imagesEntity.imagesresponse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.image.imdown
import com.velrovan.nivbible.view.loadinDialog
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.QuotesViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * Kept at file level so the values outlive this composable. The fetched list and the fetched flag
 * are shared by every category screen, and within this file categoryImagesRequested is cleared only by the retry
 * button.
 */
var gridcellimage           =0
/**
 * Holds the body of the last successful response, and the grid reads it with !! on every item. It
 * is replaced only by a later successful response, so it can still hold the list of a category
 * fetched earlier.
 */
var categoryImages              : imagesresponse?=null
var categoryImagesRequested                  =false

/**
 * imagecategory_id is sent in the request and passed on to the single-image route.
 * imagecategory_name is shown as the bar title and is also passed to that route.
 */
@Composable
fun images(
    mainActivity           : MainActivity,
    navController          : NavHostController,
    imagecategory_id       : String,
    imagecategory_name     : String
   )
{
    // Only the success callback sets this to true, and it starts false each time the screen enters
    // composition. Because it is remembered, the callback's write survives recomposition and
    // triggers the switch from spinner to grid.
    val alert           = remember{mutableStateOf(false)}
    val context         : Context = mainActivity
    // Gives three grid columns on a tablet and two otherwise. The value is recomputed on every
    // recomposition, so a change in device class is picked up.
    gridcellimage       =if (utils.TabDevice(context)){3} else{2 }
    // In dark mode the bar uses a fixed dark value. Otherwise it uses the saved theme string, or a
    // fixed default when that preference is null or empty.
    val color           = if(utils.sharedHelper.getBoolean(context,utils.dark)){
        android.graphics.Color.parseColor("#000000") }
                            else {
            if(utils.sharedHelper.getString(context,utils.theme).isNullOrEmpty())
            {
                android.graphics.Color.parseColor("#3e54af")
            }
            else
            {
                android.graphics.Color.parseColor(utils.sharedHelper.getString(context,utils.theme))
            }
                          }
    // The image list is requested only while categoryImagesRequested is still unset
    if (!categoryImagesRequested)
    {
        // The guard is set before the call is made, so recompositions that happen while the
        // request is in flight do not enqueue a duplicate.
        categoryImagesRequested=true
        // A provider keyed on the activity returns the same QuotesViewModel instance each time
        // this screen is built.
        val viewmodel=ViewModelProvider(mainActivity).get(QuotesViewModel::class.java)
        try {
            try {
                // If imageQuotes returns null, the !! throws. The outer catch then prints it, no
                // request is sent, and the guard stays set, so only retry can trigger another
                // attempt.
                val apicall=
                    viewmodel.imageQuotes(imagecategory_id,"Andorid","com.velrovan.nivbible","1.0.10",
                        "hsjd","adjhf")!!
                // enqueue returns at once. Retrofit on Android delivers these callbacks on the
                // main thread, which is where the Compose state writes below happen.
                apicall.enqueue(object : Callback<imagesresponse> {
                    override fun onResponse(
                        call: Call<imagesresponse>,
                        response: Response<imagesresponse>
                    ) {
                        try {
                            // isSuccessful covers HTTP 2xx codes only. Any other status takes the
                            // else branch, which dismisses the dialog and leaves the spinner
                            // showing.
                            if (response.isSuccessful) {
                                // A null body leaves alert false, so the spinner remains, although
                                // the loading dialog is still dismissed.
                                categoryImages=response.body()
                                println("Imageresponse_whatcan i do"+categoryImages?.data)
                                println("Imageresponse_whatcan i do"+categoryImages?.result)
                                println("Imageresponse_whatcan i do"+categoryImages?.msg)
                                // result is compared as a string. For example, "0" or a missing
                                // result still stores the body but keeps alert false.
                                if (categoryImages?.result=="1")
                                {
                                    alert.value=true
                                }
                                // loadinDialog is state shared with other screens. Every branch of
                                // this callback clears it, whether the request succeeds or fails.
                                loadinDialog.value=false
                            }
                            else {
                                println("Imageresponse fault")
                                loadinDialog.value=false
                            }
                        }
                        catch (e: SocketTimeoutException) {
                            e.printStackTrace()
                        }
                        catch (e: SocketException) {
                            e.printStackTrace()
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // This runs on transport errors or response-conversion errors. It only
                    // dismisses the dialog, and networkStatus is not rechecked here, so the screen
                    // stays on the spinner.
                    override fun onFailure(call: Call<imagesresponse>, t: Throwable) {
                        try {
                            println("OnResponse Failure " + t.message)
                            loadinDialog.value=false
                        }
                        catch (e: SocketTimeoutException) {
                            e.printStackTrace()
                        } catch (e: SocketException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } catch (e: SocketException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Connectivity is checked once per entry into composition. After that, only the retry button
    // updates it.
    val networkStatus =remember{ mutableStateOf(checkForInternet(context)) }
    // The page background follows the same dark-mode preference as the bar colour.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(
            if (utils.sharedHelper.getBoolean(
                    context,
                    utils.dark
                )
            ) Color(android.graphics.Color.parseColor("#454545")) else Color.White
        )) {
        TopAppBar(
            modifier            = Modifier.height(70.dp),
            backgroundColor     = Color(color)
        ) {
            // The box stacks three children on one layer: the back arrow at the start, the title
            // in the centre and the favourites icon at the end.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color(color))) {
                Icon(
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource   = utils.interactionSource,
                            indication          =  null) {

                            // utils.im is cleared before leaving, the same step the system back
                            // handler at the end takes.
                            utils.im=false
                           navController.popBackStack()
                        },
                    imageVector          =Icons.Default.KeyboardArrowLeft,
                    contentDescription  ="",
                    tint                 = Color.White
                )
                Text(
                    text = imagecategory_name,
                    modifier             = Modifier.align(Alignment.Center),
                    color               = Color.White,
                    fontSize             =utils.fontsizefortoppar.sp, fontWeight = FontWeight.Bold
                )
                Icon(
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .padding(end = 5.dp)
                        .align(Alignment.CenterEnd)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null
                        ) {

                            // The saved favourites position is reset to 0 so that the favourites
                            // screen opens at its first item.
                            utils.sharedHelper.putInt(
                                mainActivity,
                                utils.FAV_POS,
                                0
                            )
                            // The route is the favourites route followed by " /0", which matches
                            // the position just stored.
                            navController.navigate(Screen.favouriter.route + " /" + 0)

                        },
                    painter = painterResource(id = R.drawable.faved),
                    contentDescription = "",
                    tint= Color( android.graphics.Color.parseColor(utils.like))
                )
            }
        }
        // While offline, the fetched list is never read, so categoryImages may still be null here
        // without harm.
        if(!networkStatus.value)
        {
            Column(modifier            =Modifier.fillMaxSize(),
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)) {
                    Image(painter = painterResource(id=R.drawable.nowifi), contentDescription ="",modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.TopCenter))
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text    = "Please check your Internet Connection And Try Again",
                        modifier= Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center), textAlign = TextAlign.Center
                    )
                    // Retry re-checks connectivity and clears categoryImagesRequested, so the recomposition fetches
                    // the list again. If the check passes, the content branch shows either the grid
                    // or the spinner, depending on alert.
                    OutlinedButton(onClick = {categoryImagesRequested=false; networkStatus.value=checkForInternet(context) },
                        modifier =Modifier.align(Alignment.BottomCenter), shape = RoundedCornerShape(20.dp), border = BorderStroke(2.dp, buttonBlue)) {
                        Text(text = "Retry")
                    }
                }
            }
        }
        else
        {
            // alert becomes true only after categoryImages has been assigned a non-null body. This
            // ordering is what makes the !! in the grid below hold.
            if (!alert.value) {
                Column (modifier            =Modifier.fillMaxSize(),
                    Arrangement.Center,
                    Alignment.CenterHorizontally){
                    CircularProgressIndicator()
                }
            }
            else {
                // The column count comes from gridcellimage, which is set near the top of this
                // function.
                LazyVerticalGrid(columns = GridCells.Fixed(gridcellimage)) {
                    // One cell is created per entry in img_list, so an empty list renders an empty
                    // grid under the bar.
                    items(categoryImages!!.data.img_list.size) { index ->
                        Card(
                            modifier= Modifier
                                .height(utils.heightforimage.dp)
                                .padding(5.dp)
                                .width(utils.widthforimage.dp)
                                .clickable {

                                    // imdown is reset before the single-image screen opens.
                                    imdown=false
                                    // For index 3 in category "Hope" with id "12", the route
                                    // becomes singleimage.route + " /3 /Hope /12".
                                    navController.navigate(
                                        Screen.singleimage.route
                                                + " /" + index +  " /" + imagecategory_name
                                                + " /" + imagecategory_id
                                    )
                                },
                            backgroundColor = Color( android.graphics.Color.parseColor("#F0F0F0"))
                        ) {
                            // Coil loads image_url asynchronously. SubcomposeAsyncImageContent
                            // draws the current state of that load inside the grey card.
                            SubcomposeAsyncImage(model = categoryImages!!.data.img_list[index].image_url,
                                contentDescription="",
                                contentScale =ContentScale.FillBounds) {
                                SubcomposeAsyncImageContent()
                            }
                        }
                    }
                }
            }
        }
    }
    // The system back gesture repeats the top-bar arrow's steps: it clears utils.im, then pops the
    // back stack.
    BackHandler {
        utils.im=false
        navController.popBackStack()

    }

}
