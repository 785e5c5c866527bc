/*
 * Shows the launch splash screen. It colors the status bar from the stored theme, writes tablet or
 * phone layout sizes into the shared utils fields, fades in the app icon, and after three seconds
 * navigates to home or onboarding depending on a stored onboard flag. When the device is online,
 * it also requests the app configuration once and copies the returned audio, ad and push settings
 * into shared preferences. It then fetches the Firebase messaging token. The token passes through
 * the file-level deviceToken into sendDeviceTokenIfDue, which decides whether uploadDeviceToken
 * posts it to the server.
 */
package com.velrovan.nivbible.view

import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.model.updateDeviceToken
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.navigation.audiobible
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.audiobible_viewmodel
import java.util.Locale
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * File-level flag that is set to true before the configuration request, so later recompositions of
 * AnimationScreen do not queue the request again while the process lives. It stays false when the
 * first composition is offline, so a later composition with network can still make the request. No
 * shown code resets it.
 */
var loadUrl: Boolean = false
/**
 * Holds the most recent messaging token. It is empty until the listener in updateDevice sets it,
 * and both sendDeviceTokenIfDue and uploadDeviceToken do nothing while it is empty.
 */
var deviceToken: String = ""
/**
 * The status bar color, the network check and the utils size assignments are plain statements in
 * the composable body, so they run again on every recomposition. Only the remembered state and the
 * LaunchedEffect block are kept to the first composition.
 */
@Composable
fun AnimationScreen(navController: NavHostController, mainActivity: MainActivity) {



    // Upper-casing with Locale.ROOT keeps the result independent of the device language, so "in"
    // always becomes "IN" and videoUrl becomes "Vid IN". videoUrl is only printed here.
    val countryCode = utils.GetCountryCodeValue(utils.activity)!!
    val country = countryCode.uppercase(Locale.ROOT)
    val videoUrl =  "Vid $country"


    println(videoUrl)


    // Dark mode takes priority and gives black. Otherwise the stored theme string is parsed, with
    // a fixed fallback color when nothing is stored. A stored theme must be a string that
    // Color.parseColor accepts, such as "#RRGGBB".
    val colorCode: Int = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        android.graphics.Color.parseColor("#000000")
    } else {
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
            android.graphics.Color.parseColor("#3e54af")
        } else {
            android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
        }
    }

    mainActivity.window.statusBarColor = colorCode



    // The configuration request needs both network access and an unset loadUrl. Because the flag
    // is flipped before the asynchronous call, a failed request is not retried in this process.
    if (checkForInternet(mainActivity)) {
        if (!loadUrl){
            loadUrl = true
            checkAudioBibleAvailability(mainActivity)

        }
    }

    // Larger dimensions for tablets
    if(utils.TabDevice(mainActivity)){
        // Both branches assign the same fifty fields, so whichever branch runs overwrites every
        // one of them. A field added to only one branch would keep whatever value it had before.
        // For example, size180 is 220 here and 180 on phones, and it sizes the splash icon below.
        utils.textcontent = 25
        utils.size21 = 26
        utils.size10 = 17
        utils.size10Padding = 14
        utils.size16 = 21
        utils.size18 = 23
        utils.size14 = 20
        utils.size12 = 18
        utils.size13 = 18
        utils.size20 = 25
        utils.size15 = 20
        utils.size180 = 220
        utils.size4 = 9
        utils.size5 = 10
        utils.size2 = 7
        utils.size25 = 30
        utils.size90Height = 100
        utils.font = 23
        utils.letterlinespacing = 0
        utils.lineHeightSpacing = 40
        utils.iconcircle = 56
        utils.icon = 30
        utils.iconsformodules = 120
        utils.settingIcons = 80
        utils.heightforimage = 450
        utils.heightforsplash = 650
        utils.widthforsplash = 550
        utils.widthforimage = 250
        utils.heightforvideoimage = 400
        utils.widthforvideoimage = 750
        utils.heightfortopbar = 90
        utils.paddingfornext = 50
        utils.iconfortopbar = 50
        utils.homeScreeniconfortopbar = 50
        utils.fontsizefortoppar = 25
        utils.fontsizeformylibrary = 20
        utils.fontsizeformyvideo = 13
        utils.bottombarheight = 180
        utils.circleshapeforcolor = 90
        utils.heightforcircleshapeforcolor = 120
        utils.heightforrelatedvideoimage = 240
        utils.widthforrelatedvideoimage = 250
        utils.heightforaboutus = 800
        utils.widthforaboutusbutton = 500
        utils.bottompaddingforiconsindownloadpage = 5
        utils.toppaddingforiconsindownloadpage = 15
        utils.videoplayerheight = 400
        utils.videocategorycardheight = 200
        utils.icons = 25
        utils.heightfortextquotes = 390



    }else{
        // Phone values. They are assigned during composition, before the LaunchedEffect navigates
        // away, so screens composed after the splash already see the sizes for this device.
        utils.size10 = 10
        utils.size10Padding = 10
        utils.size21 = 21
        utils.size16 = 16
        utils.size18 = 18
        utils.size14 = 14
        utils.size12 = 12
        utils.size13 = 13
        utils.size20 = 20
        utils.size15 = 15
        utils.size180 = 180
        utils.size4 = 4
        utils.size5 = 5
        utils.size2 = 2
        utils.size25 = 25
        utils.size90Height = 90
        utils.textcontent = 20
        utils.font = 18
        utils.letterlinespacing = 0
        utils.lineHeightSpacing = 25
        utils.iconcircle = 50
        utils.icon = 20
        utils.iconsformodules = 80
        utils.settingIcons = 45
        utils.widthforsplash = 650
        utils.heightforsplash = 450
        utils.heightforimage = 350
        utils.widthforimage = 250
        utils.heightforvideoimage = 280
        utils.widthforvideoimage = 440
        utils.heightfortopbar = 70
        utils.paddingfornext = 10
        utils.iconfortopbar = 35
        utils.homeScreeniconfortopbar = 38
        utils.fontsizefortoppar = 15
        utils.fontsizeformylibrary = 13
        utils.fontsizeformyvideo = 11
        utils.bottombarheight = 130
        utils.circleshapeforcolor = 60
        utils.heightforcircleshapeforcolor = 100
        utils.heightforrelatedvideoimage = 180
        utils.widthforrelatedvideoimage = 250
        utils.heightforaboutus = 770
        utils.widthforaboutusbutton = 400
        utils.bottompaddingforiconsindownloadpage = 5
        utils.toppaddingforiconsindownloadpage = 0
        utils.videoplayerheight = 300
        utils.videocategorycardheight = 100
        utils.icons = 18
        utils.heightfortextquotes = 360
    }




    var selectedTheme by remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme)) }
    var selectedDark by remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
    var showMoreContent by remember { mutableStateOf(selectedDark) }
    // startAnimation begins as false so the icon starts fully transparent. The LaunchedEffect sets
    // it to true, and animateFloatAsState then tweens the alpha toward 1 over 5000 ms. Navigation
    // fires after 3000 ms, before that fade has finished.
    var startAnimation by remember { mutableStateOf(false) }
    val alpha = animateFloatAsState(
        targetValue = if (startAnimation) 1f else 0f,
        animationSpec = tween(5000)
    )

    // A constant key means this block starts once when the splash enters composition and is not
    // restarted by recomposition. The delay keeps the splash visible for three seconds before the
    // route is chosen.
    LaunchedEffect(true) {

        startAnimation = true
        delay(3000)

        // The onboard flag picks the destination: when it is true the home route is built with
        // four literal path segments, and otherwise the onboarding route is used.
        if (utils.sharedHelper.getBoolean(mainActivity, utils.onboard)){
            navController.navigate("${Screen.home.route}/null /null /null /null")
        }
        else{
            navController.navigate("${Screen.onboard.route}")
        }

    }
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .background(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.Black else Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Only the icon reads alpha.value, so only the icon fades while the title text is drawn at
        // full opacity from the start. The 20 dp padding sits inside the utils.size180 box.
        Image(
            painter = painterResource(id = R.drawable.playstoreicon),
            contentDescription = "",
            modifier = Modifier
                .size(utils.size180.dp)
                .alpha(alpha.value)
                .padding(20.dp)
        )
        Spacer(modifier = Modifier.padding(6.dp))

        val shadow = Shadow(
            color = Color.White,
            offset = Offset(2.0f, 2.0f),
            blurRadius = 2f
        )
        // The text color follows the same dark flag as the column background, giving white on
        // black or black on white. Its size is a fixed 20 sp rather than one of the utils sizes
        // set above.
        Text(
            text = stringResource(id = R.string.titlename),
            color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 20.sp,
                shadow = shadow
            )
        )
    }
}

/**
 * Gets the view model scoped to mainActivity, so repeated calls reuse the same instance. It builds
 * the configuration call with appConfig and enqueues it, so the function returns before any
 * response arrives. A non-successful HTTP status returns without writing anything, which leaves
 * previously stored settings in place.
 */
fun checkAudioBibleAvailability(mainActivity: MainActivity) {
    println("numbertimescomescheck")

    val viewModel =
        ViewModelProvider(mainActivity)[audiobible_viewmodel::class.java]
    val audioBibleCall = viewModel.appConfig(
        "", "",
            "com.velrovan.nivbible",""
    )
    audioBibleCall.enqueue(object : Callback<audiobible> {
        override fun onResponse(call: Call<audiobible>, response: Response<audiobible>) {
            if (!response.isSuccessful) {
                return
            }

            // A successful response is expected to carry a body with data and bible_audio_info.
            // Every value stored below comes from these two objects.
            val bible_audio_info = response.body()!!.data.bible_audio_info
            val data = response.body()!!.data

            // Each field goes under its own utils key constant. uploadDeviceToken reads
            // PUSH_APP_ID back through the same helper and key.
            utils.sharedHelper.putString(
                mainActivity,
                utils.Audio_bible_baseurl,
                bible_audio_info.audio_basepath
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.AdsType,
                data.ads_Type
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.Audio_bible_basepath_type,
                bible_audio_info.audio_basepath_type
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.Audiobibleisenable,
                bible_audio_info.is_show_mp3_audio
            )

            // Stored as a string, but uploadDeviceToken converts it with toInt, so the server must
            // send a decimal integer such as "42", which becomes 42.
            utils.sharedHelper.putString(
                mainActivity,
                utils.PUSH_APP_ID,
                data.push_appid
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.RewardedAdid,
                data.ads_google_reward_id_android
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.Texttospeechisenable,
                bible_audio_info.is_text_to_speech_available_android
            )
            utils.sharedHelper.putString(
                mainActivity,
                utils.Texttospeechlanguagecode,
                bible_audio_info.text_to_speech_language_code_android
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.BannerAdid,
                data.ads_google_banner_id_android
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.InterstitialAdid,
                data.ads_google_interstitial_id_android
            )


            utils.sharedHelper.putString(
                mainActivity,
                utils.OpenAdid,
                data.ads_google_openApp_id_android
            )

            utils.sharedHelper.putString(
                mainActivity,
                utils.Nativeadid,
                data.ads_google_native_id_android
            )
            utils.sharedHelper.putString(
                mainActivity,
                utils.Nativeadrow,
                data.show_native_ads_row
            )
            // The device token is sent only after the config is stored, because
            // uploadDeviceToken needs PUSH_APP_ID, which this response supplies.
            updateDevice()

        }

        // Network or parsing failures are only printed. Because loadUrl is already true, no retry
        // happens in this process.
        override fun onFailure(call: Call<audiobible>, t: Throwable) {
            println(
                "failure "+ t.message
            )
        }
    })

}

/**
 * Checks connectivity with utils.activity rather than the activity passed to AnimationScreen. The
 * token is delivered asynchronously to the listener, and the outer try only covers starting that
 * request.
 */
fun updateDevice() {
    try {
        if (checkForInternet(utils.activity)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task: Task<String> ->
                    if (!task.isSuccessful) {
                        // On a failed token task, deviceToken keeps its previous value and no send
                        // is attempted.
                        Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                        return@OnCompleteListener
                    }

                    // Get new FCM registration token
                    try {
                        // Reading result is only reached after isSuccessful was checked. Any
                        // exception thrown from here to the send is printed and swallowed.
                        val token = task.result
                        // deviceToken is a file-level variable read by sendDeviceTokenIfDue and
                        // uploadDeviceToken, so it must be set before sendDeviceTokenIfDue is called.
                        deviceToken = token
                        Log.w("TAG", "Fetching FCM registration token $deviceToken")
                        println("Device Id : " + utils.GetDevice_UDID(utils.activity))
                        sendDeviceTokenIfDue()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
// Sends the push token on first run, later only when it changed and at least two days have passed
fun sendDeviceTokenIfDue() {
    // current_date is stored as time_push_server and later parsed with the pattern "dd-MM-yyyy",
    // so utils.CurrentDate must produce that same pattern.
    val current_date = utils.CurrentDate()
    if (!deviceToken.isEmpty()) {
        // An empty time_push_server marks the first-run path, where the token is sent without any
        // day or change check.
        if (utils.sharedHelper.getString(utils.activity, "time_push_server")
                .isNullOrEmpty()
        ) {
            if (checkForInternet(utils.activity)) {
                // uploadDeviceToken only enqueues the request, so both preferences are written
                // before the server answers, whether or not the upload later succeeds.
                uploadDeviceToken()
                // The timestamp and the token sent are written only when the request was actually
                // queued, so an offline first run leaves them empty and the next token fetch
                // retries the first-time path.
                utils.sharedHelper.putString(
                    utils.activity,
                    "time_push_server",
                    current_date
                )
                utils.sharedHelper.putString(
                    utils.activity,
                    "old_device_token",
                    deviceToken
                )
            }
        } else {
            // Days between the first recorded send and today. For example, a stored date two days
            // back gives 2 and allows a resend, while one day back gives 1 and skips it.
            var count = utils.getCountOfDays(
                utils.sharedHelper.getString(utils.activity, "time_push_server"),
                current_date, "dd-MM-yyyy"
            )
            // time_push_server is never updated in this path. Once two days have passed since the
            // first send, any later change of token is uploaded immediately.
            if (count.toInt() >= 2) {
                if (!utils.sharedHelper.getString(utils.activity, "old_device_token")
                        .equals(deviceToken)
                ) {
                    // Only a token different from old_device_token is sent. The stored token is
                    // updated before the asynchronous upload, so the same token is not sent twice.
                    if (checkForInternet(utils.activity)) {
                        utils.sharedHelper.putString(
                            utils.activity,
                            "old_device_token",
                            deviceToken
                        )
                        uploadDeviceToken()
                    }
                }
            }
        }
    }
}
/**
 * Returns without a request when PUSH_APP_ID or deviceToken is empty. The callers in
 * sendDeviceTokenIfDue still record their preferences in that case.
 */
fun uploadDeviceToken() {

    if(!utils.sharedHelper.getString(utils.activity, utils.PUSH_APP_ID).isNullOrEmpty()){

        if(!deviceToken.isEmpty()){

            // The token fills two argument positions, and the country code is upper-cased with
            // Locale.ROOT exactly as in AnimationScreen.
            val deviceTokenCall: Call<updateDeviceToken>? =
                Api.instance().sendDeviceToken(
                    utils.sharedHelper.getString(utils.activity, utils.PUSH_APP_ID)!!.toInt(),1,
                    utils.GetDevice_UDID(utils.activity), deviceToken,deviceToken, "android",
                    utils.printDebugmode(),utils.activity.resources.getString(R.string.app_name),"11","","","1.0.10",
                     "en" , utils.GetCountryCodeValue(utils.activity)!!.uppercase(Locale.ROOT)

                )

            // sendDeviceToken returns a nullable call; when it is null no request is made and nothing is
            // logged.
            deviceTokenCall?.enqueue(object : Callback<updateDeviceToken> {
                override fun onResponse(call: Call<updateDeviceToken>, response: Response<updateDeviceToken>) {
                    if (!response.isSuccessful) {

                        return
                    }
                    // A successful response is expected to have a body. Only its status is
                    // printed, and nothing is stored from it.
                    val apiResponse = response.body()!!

                    println("updateDeviceToken rersponse " + apiResponse.status)
                }

                // Failures are only printed, and the preferences written by the caller stay as
                // they are. A later send therefore depends on the day and token-change rules in
                // sendDeviceTokenIfDue.
                override fun onFailure(call: Call<updateDeviceToken>, t: Throwable) {
                    println("updateDeviceToken rersponseError")
                }
            })

        }
    }
}
