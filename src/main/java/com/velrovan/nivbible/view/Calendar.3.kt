package com.velrovan.nivbible.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

private var date = ""

fun getday(input: String): String {
    // Input must be dd-MM-yyyy, or parse throws ParseException; the weekday name comes out in the
    // default locale.
    val sdf = SimpleDateFormat("dd-MM-yyyy")
    val d = sdf.parse(input)
    val dayOfTheWeek = SimpleDateFormat("EEEE").format(d)
    return dayOfTheWeek
}

fun TabDevice(context: Context): Boolean {
    val size = Point()

    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // Real size is the full panel, system bars included, in the current orientation.
    windowManager.defaultDisplay.getRealSize(size)

    size.x = pxToDp(windowManager, size.x)
    size.y = pxToDp(windowManager, size.y)

    // Taking min and max makes the result the same in portrait and landscape; 1200x1920 px at 240
    // dpi gives 800x1280 dp, a tablet.
    val smallestWidthDp =
        if (size.x > size.y) size.y else size.x // in this version you can consider smallestWidth as min(size.x,size.y) function.
    val largestWidthDp =
        if (size.x > size.y) size.x else size.y // in this version you can consider largestWidthDp as max(size.x,size.y)

    // A tablet has its shorter side above 480dp and its longer side above 640dp
    val isTabDevice = smallestWidthDp > 480 && largestWidthDp > 640

    return isTabDevice
}

fun pxToDp(windowManager: WindowManager, px: Int): Int {
    val display = windowManager.defaultDisplay

    val displayMetrics = DisplayMetrics()
    // Real metrics match the real size used by TabDevice, so both include areas taken by system
    // bars.
    display.getRealMetrics(displayMetrics)

    val densityDpi = displayMetrics.densityDpi
    // dp = px * 160 / densityDpi; for example 1080 px at 480 dpi gives 360 dp, rounded to the
    // nearest whole dp.
    return (px.toFloat() / densityDpi * 160).roundToInt()
}

@Composable
fun tapRow(
    titles: List<String>,
    titlecolor: String,
    background: String,
    height: Int,
    indicatorheight: Int,
    indicatorcolor: String,
    pagerstate: PagerState,
    radius :Int = 0,
    start_end_padding :Int = 0

) {
    val context = LocalContext.current
    val iconlist = listOf(
        R.drawable.festival,
        R.drawable.notes
    )
    val scope = rememberCoroutineScope()
    LazyVerticalGrid(
        columns = GridCells.Fixed(titles.size),
        modifier = Modifier
            .clip(RoundedCornerShape(radius.dp))
            .padding(start = start_end_padding.dp, end = start_end_padding.dp)
            .background(Color(android.graphics.Color.parseColor(indicatorcolor))),
        content = {

            items(titles.size, itemContent = {
                tabRowItemContent(
                    background = background,
                    height = height,
                    pagerstate = pagerstate,
                    indicatorheight = indicatorheight,
                    scope = scope,
                    context = context,
                    iconlist = iconlist,
                    titlecolor = titlecolor,
                    titles = titles,
                    index = it

                )
            })
        }
    )

}


@Composable
fun rememberScreenshotState(interval: Long = 20): ScreenshotState {
    // Without keys, only the first interval is used; later values on recomposition are ignored.
    return remember {
        ScreenshotState(interval)
    }
}

fun bitmapConvert(
    mainActivity: MainActivity,
    urls: String,
    popupopen: MutableState<Boolean>,
    circlealert: MutableState<Boolean>
) {
    object :
        utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // The loading indicator stays on from here until onPostExecute clears it.
            circlealert.value = true
        }

        override fun doInBackground(vararg params: Int?): Boolean {
            var bitmaps : Bitmap?
                try {
                    val url = URL(urls)
                    val urlConnection: HttpURLConnection =
                        FirebasePerfUrlConnection.instrument(
                            url.openConnection()
                        ) as HttpURLConnection
                    urlConnection.setDoInput(true)
                    urlConnection.connect()
                    val input: InputStream = urlConnection.getInputStream()
                    bitmaps = BitmapFactory.decodeStream(input)
                    setBitmapForFestivalPopup(bitmaps!!)
                } catch (e: IOException) {
                    e.printStackTrace()

                }

            // Always true, so the popup opens even after an IOException leaves the earlier bitmap
            // in place.
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            println("postbibtmapis ${getBitmapForFestivalPopup()}")
            circlealert.value = false
            popupopen.value = true


        }
    }.execute()
}
