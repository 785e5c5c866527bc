/*
 * Shows the quotes screen, with tabs for image-quote and text-quote categories. Each page fetches
 * its list with Retrofit into a top-level variable, and that cached response outlives the screen.
 * utils.im and utils.textqu mark a request as started or finished. Each page has its own network
 * flag: a failed or rejected response turns the flag false, which swaps the page to a retry panel
 * whose handler comes from CheckNetworkStatus or QuotesTextPageRetry. When loaded, each page shows
 * a grid of category cards that navigate onward.
 */
package com.velrovan.nivbible.view.Image

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.Entity.ApiEntity.category.categoryresponse
import com.velrovan.nivbible.Entity.ApiEntity.category.textcategoryresponse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.ui.theme.buttonBlue
import com.velrovan.nivbible.view.checkForInternet
import com.velrovan.nivbible.view.image.QuotesTextPageRetry
import com.velrovan.nivbible.view.utils
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref

/** The image-quote categories and the text-quote categories, as the server last sent them. */
var imageresponse: categoryresponse? = null
var textresponse: textcategoryresponse? = null

/**
 * The quotes screen: two pages, the image-quote categories and the text-quote categories. Each
 * list is asked for once until utils.im / utils.textqu are cleared (home, back from a category);
 * a failed request shows the retry panel of its page. The network state is read first, so that a
 * retry recomposes this body and asks again.
 */
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController) {
    // The holder is remembered, so connectivity is checked only on first composition. Later
    // changes come only from the callbacks or the retry handler.
    val imageNetwork = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(checkForInternet(mainActivity)) } }
    val textNetwork = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(checkForInternet(mainActivity)) } }
    // A page counts as loaded only if a cached response exists and its flag is still set. A cache
    // with im cleared starts false, and a fresh request is made.
    val imageLoaded = remember { mutableStateOf(imageresponse != null && utils.im) }
    val textLoaded = remember { mutableStateOf(textresponse != null && utils.textqu) }
    // The flag is set before enqueueing, so recompositions while the call is in flight do not
    // start a second request.
    if (imageNetwork.element.value && !utils.im) {
        utils.im = true
        Api.instance().imageCategories().enqueue(object : Callback<categoryresponse> {
            override fun onResponse(call: Call<categoryresponse>, response: Response<categoryresponse>) {
                // Success needs both a 2xx status and a body result of "1". Anything else goes to
                // onFailure with an exception naming the status code, so a single path handles
                // both.
                if (response.isSuccessful && response.body()?.result == "1") {
                    imageresponse = response.body()
                    imageLoaded.value = true
                } else onFailure(call, Exception("HTTP " + response.code()))
            }

            // Clearing the flag lets the next composition with network true request again, and
            // setting network false shows the retry panel.
            override fun onFailure(call: Call<categoryresponse>, t: Throwable) {
                utils.im = false
                imageNetwork.element.value = false
            }
        })
    }
    // The text list follows the same flag, request and failure rules as the image list above.
    if (textNetwork.element.value && !utils.textqu) {
        utils.textqu = true
        Api.instance().textCategories().enqueue(object : Callback<textcategoryresponse> {
            override fun onResponse(call: Call<textcategoryresponse>, response: Response<textcategoryresponse>) {
                if (response.isSuccessful && response.body()?.result == "1") {
                    textresponse = response.body()
                    textLoaded.value = true
                } else onFailure(call, Exception("HTTP " + response.code()))
            }

            override fun onFailure(call: Call<textcategoryresponse>, t: Throwable) {
                utils.textqu = false
                textNetwork.element.value = false
            }
        })
    }
    // The pager opens on the image page; the tab row below and swipes both move it.
    val pagerState = rememberPagerState(0)
    val scope = rememberCoroutineScope()
    // The bar colour is chosen in this order: black in dark mode, a fixed default when no theme is
    // stored, otherwise the stored theme string. parseColor throws IllegalArgumentException if
    // that string is not a colour it understands.
    val color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) android.graphics.Color.parseColor("#000000")
    else if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) android.graphics.Color.parseColor("#3e54af")
    else android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // The bar uses the same computed colour as the selected tab below.
        TopAppBar(modifier = Modifier.height(70.dp), backgroundColor = Color(color)) {
            Box(modifier = Modifier.fillMaxSize()) {
                Icon(
                    imageVector = Icons.Default.Home,
                    contentDescription = "Home",
                    modifier = Modifier.size(utils.iconfortopbar.dp).align(Alignment.CenterStart)
                        .clickable(onClick = NavigateHome(navController)),
                    tint = Color.White
                )
                Text(
                    text = "Quotes", modifier = Modifier.align(Alignment.Center),
                    color = Color.White, fontSize = utils.fontsizefortoppar.sp
                )
                Icon(
                    painter = painterResource(id = R.drawable.faved),
                    contentDescription = "Favourites",
                    modifier = Modifier.size(utils.iconfortopbar.dp).padding(end = 5.dp).align(Alignment.CenterEnd)
                        .clickable(onClick = NavigateFavourite(mainActivity, navController)),
                    tint = Color(android.graphics.Color.parseColor(utils.like))
                )
            }
        }
        // forEachIndexed gives each tab its page number. The current page's tab uses the theme
        // colour and the others are gray.
        Row(modifier = Modifier.fillMaxWidth().height(50.dp)) {
            listOf("Image Quotes", "Text Quotes").forEachIndexed { page, title ->
                Box(
                    modifier = Modifier.weight(1f).fillMaxSize()
                        .background(if (pagerState.currentPage == page) Color(color) else Color.Gray)
                        .clickable { scope.launch { if (page == 0) scrollToFirstPage(pagerState) else scrollToSecondPage(pagerState) } },
                    contentAlignment = Alignment.Center
                ) { Text(title, color = Color.White) }
            }
        }
        // Each page checks the network flag first, then the loaded flag, so a failure shows the
        // retry panel even while the spinner would apply.
        HorizontalPager(count = 2, state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            if (page == 0) {
                if (!imageNetwork.element.value) RetryPanel(CheckNetworkStatus(imageNetwork, mainActivity))
                else if (!imageLoaded.value) Progress()
                else LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.fillMaxSize()) {
                    // Reached only when imageLoaded is true, which is set together with
                    // imageresponse either in the callback or in the initial check.
                    items(imageresponse!!.data.category_list.size) { index ->
                        Card(
                            modifier = Modifier.padding(6.dp).height(120.dp)
                                .clickable(onClick = NavigateToImageShow(navController, index)),
                            shape = RoundedCornerShape(10.dp), elevation = 2.dp
                        ) { CategoryTitle(index) }
                    }
                }
            } else {
                // The text page has its own retry handler and a one-column grid that is built by
                // quotesGridContent.
                if (!textNetwork.element.value) RetryPanel(QuotesTextPageRetry(textNetwork, mainActivity))
                else if (!textLoaded.value) Progress()
                else LazyVerticalGrid(columns = GridCells.Fixed(1), modifier = Modifier.fillMaxSize(), content = quotesGridContent(navController))
            }
        }
    }
}

/**
 * A centred spinner that fills the page while a list is loading.
 */
@Composable
private fun Progress() = Column(
    modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) { CircularProgressIndicator() }

/**
 * The panel runs the callback it is given; each page passes its own handler.
 */
@Composable
private fun RetryPanel(retry: () -> Unit) = Column(
    modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Image(painter = painterResource(id = R.drawable.nowifi), contentDescription = "", modifier = Modifier.size(40.dp))
    Text(
        text = "Please check your Internet Connection And Try Again",
        modifier = Modifier.fillMaxWidth().padding(10.dp), textAlign = TextAlign.Center
    )
    // The button's border and label share buttonBlue.
    OutlinedButton(onClick = retry, shape = RoundedCornerShape(20.dp), border = BorderStroke(2.dp, buttonBlue)) {
        Text("Retry", color = buttonBlue)
    }
}
