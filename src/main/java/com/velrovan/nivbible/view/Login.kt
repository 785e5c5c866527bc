/*
 * Builds the sign-in screen as two Compose bottom sheets and runs sign-in with Google, with
 * Facebook, and with Twitter through Firebase. Login stacks two sheets. The first, driven by the
 * caller's loginpageBottom, holds the header, the feature slider and the provider buttons. The
 * second holds a WebView for the terms and privacy pages. A tapped link writes its URL into
 * baseUrl and shows the web sheet, and the close icon clears baseUrl and hides it. Each provider
 * flow copies what it receives of id, name, email and picture into the shared utils fields and
 * profileImage, then calls loginApiCall. signIn needs the client that GoogleInitialize builds.
 */
package com.velrovan.nivbible.view

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.OAuthProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top-level picture URL shared by all three providers. Each provider writes it before calling
 * loginApiCall, so it holds the picture of the most recent sign-in.
 */
var profileImage = ""
/**
 * Draws both sheets over empty content. The first sheet opens and closes through loginpageBottom
 * and scope, which belong to the caller. The web sheet uses its own state and webViewScope, so
 * tapping a link or closing the page never touches the login sheet.
 */
@ExperimentalMaterialApi
@Composable
fun Login(activity: MainActivity, navController:NavHostController,loginpageBottom: ModalBottomSheetState,scope: CoroutineScope) {
    // Runs on each composition of Login, so utils.mGoogleSignInClient is set before either
    // provider button can be tapped.
    GoogleInitialize(activity)
    // Each setLoginBehavior call replaces the one before, so WEB_ONLY, set last, is the behavior
    // in effect when FacebookClicked starts a login.
    LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
    LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY)
    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY)
    // Scope shared by the link tap that shows the web sheet and by the close icon that hides it.
    val webViewScope = rememberCoroutineScope()
    // The confirmValueChange check refuses the HalfExpanded value, so the web sheet only moves
    // between hidden and fully expanded.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    // URL of the page in the web sheet. LoginViewButton writes it when a link is tapped, the close
    // icon clears it, and the WebView reads it.
    val baseUrl = remember { mutableStateOf("") }

    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The login sheet is read top to bottom: header with its close icon, the rotating
                // feature slider, then the provider buttons and legal links.
                appNameScreen(scope,loginpageBottom)
                LoginFeatureSlider(activity,navController,scope,loginpageBottom)
                LoginViewButton(activity,webViewScope, state, baseUrl)
            }
        },
        sheetState = loginpageBottom,
        content = {}
    )
    // Declared after the login sheet, so when both are shown the web sheet is drawn above it.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            )
            {
                // The close icon is a rotated drawable. Clearing baseUrl before hiding means the
                // next link tap always sets a new value, which triggers the WebView update.
                Image(
                    painter = 	painterResource(R.drawable.closecircle),
                    contentDescription = "Subscription Icon",
                    modifier = Modifier
                        .rotate(45f)
                        .size(utils.size25.dp)
                        .clickable(onClick = {
                            baseUrl.value = ""
                            webViewScope.launch {
                                state.hide()
                            }
                        })
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // factory creates the WebView once and loads the URL current at that moment.
                // update runs again whenever baseUrl changes, so each later link tap loads its
                // page into the same WebView.
                AndroidView(  factory = { context ->
                        WebView(context).apply {
                            // A plain WebViewClient keeps page navigation inside this WebView
                            // instead of passing it to another app.
                            webViewClient = WebViewClient()
                            loadUrl(baseUrl.value)
                        }
                    },
                    update = { webView -> webView.loadUrl(baseUrl.value) })


            }

        },
        sheetState = state,
        content = {}
    )
}



/**
 * Builds a Google client that asks for an ID token for the app's client id and for the email
 * address, and stores it in utils.mGoogleSignInClient for signIn. Calling it again replaces the
 * stored client with a new one built from the same options.
 */
fun GoogleInitialize(activity: MainActivity){
    // Configure Google Sign In
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(activity.resources.getString(R.string.google_client_id))
        .requestEmail()
        .build()
    utils.mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
}

/**
 * Header of the login sheet: a close icon, the app icon and the app name.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun appNameScreen(scope:CoroutineScope,loginpageBottom: ModalBottomSheetState){
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .padding(top = 10.dp, end = 10.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        )
        {
            // Hides only the login sheet, through the caller's state and scope. The web sheet is
            // left unchanged.
            Image(
                painter = painterResource(R.drawable.closecircle),
                contentDescription = "Subscription Icon",
                modifier = Modifier
                    .rotate(45f)
                    .size(utils.size25.dp)
                    .clickable(onClick = {
                        scope.launch {
                            loginpageBottom.hide()
                        }
                    })
            )
        }

        // FillBounds stretches the icon to the full 170 dp square, even if the image has a
        // different aspect ratio.
        Image(
            painter = painterResource(R.drawable.playstoreicon),
            contentDescription = "",
            modifier = Modifier
                .size(170.dp)
                .padding(top = 10.dp),
            contentScale=ContentScale.FillBounds
        )

        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier.padding(top = 9.dp),
            color = Color.Black,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )

    }

}

/**
 * Shows one feature description per page, advancing by itself while the login sheet is visible,
 * with a row of dots marking the current page and a "Login with" heading below.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun LoginFeatureSlider(activity: MainActivity, navController:NavHostController,scope:CoroutineScope,loginpageBottom: ModalBottomSheetState){
    val pagerState= rememberPagerState()
    // Keyed on isVisible, so the effect restarts when the sheet opens and is cancelled when it
    // closes. Each opening therefore starts with a fresh 2 s wait.
    LaunchedEffect(loginpageBottom.isVisible) {
        // The first slide happens after 2 s. After that, each cycle is the 600 ms animation plus a
        // 2 s pause, about 2.6 s per page. The loop runs while the login sheet shows.
        if (!loginpageBottom.isVisible) return@LaunchedEffect
        delay(2000)
        while (true) {
            // The modulo wraps the last page back to the first. With six features, page 5 gives (5
            // + 1) % 6 = 0.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage, animationSpec = tween(600))
            delay(2000)
        }
    }
    // features is rebuilt on each recomposition from string resources, so the text follows the
    // current locale.
    val features = arrayListOf(
        SubscriptionModel( stringResource(id = R.string.works_offline),stringResource(id =R.string.Read_offline_even)),
        SubscriptionModel(stringResource(id = R.string.audio_bible),stringResource(id =R.string.listen_the_bible_with_good_quality_audio)),
        SubscriptionModel(stringResource(id = R.string.reading_plan),stringResource(id =R.string.best_custmized_reading_plan)),
        SubscriptionModel(stringResource(id = R.string.Bible_Quiz),stringResource(id =R.string.Sharpen_your_biblical_knowledge_by_playing)),
        SubscriptionModel(stringResource(id = R.string.Bible_Quotes),stringResource(id =R.string.Get_category_wise_Bible_Quotes_to_shape)),
        SubscriptionModel(stringResource(id = R.string.Bible_Dictionary),stringResource(id =R.string.Learn_new_biblical_words_everyday_with)),
    )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each page shows only subTittle. The first value of each SubscriptionModel is not
        // displayed here.
        HorizontalPager(
            count = features.size,
            state = pagerState
        ) { page ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(utils.size90Height.dp)
                    .padding(top = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = features[page].subTittle,
                    modifier = Modifier.padding(
                        start = utils.size12.dp, top = 6.dp,
                        end = utils.size12.dp, bottom = 6.dp
                    ),
                    color = Color.Black,
                    fontSize = utils.size14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Each dot is blue when its index equals currentPage and light gray otherwise, so exactly
        // one dot is blue for pages 0 to 5.
        Row(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // There are six indicator dots, one per item in features, using page indexes 0 to 5. If
            // the item count changes, the dots must change with it.
            Image(
                painter = painterResource(R.drawable.ic_baseline_circle_24),
                contentDescription = "",
                modifier = Modifier
                    .size(15.dp),
                colorFilter = ColorFilter.tint(
                    if (pagerState.currentPage == 0) Color.Blue
                    else
                        Color.LightGray
                    )
            )
            Image(
                painter = painterResource(R.drawable.ic_baseline_circle_24),
                contentDescription = "",
                modifier = Modifier
                    .size(15.dp),
                colorFilter = ColorFilter.tint(   if (pagerState.currentPage == 1) Color.Blue
                else
                    Color.LightGray)
            )
            Image(
                painter = painterResource(R.drawable.ic_baseline_circle_24),
                contentDescription = "",
                modifier = Modifier
                    .size(15.dp),
                colorFilter = ColorFilter.tint(   if (pagerState.currentPage == 2) Color.Blue
                else
                    Color.LightGray)
            )
            Image(
                painter = painterResource(R.drawable.ic_baseline_circle_24),
                contentDescription = "",
                modifier = Modifier
                    .size(15.dp),
                colorFilter = ColorFilter.tint(   if (pagerState.currentPage == 3) Color.Blue
                else
                    Color.LightGray)
            )
            Image(
                painter = painterResource(R.drawable.ic_baseline_circle_24),
                contentDescription = "",
                modifier = Modifier
                    .size(15.dp),
                colorFilter = ColorFilter.tint(   if (pagerState.currentPage == 4) Color.Blue
                else
                    Color.LightGray)
            )
            Image(
                painter = painterResource(R.drawable.ic_baseline_circle_24),
                contentDescription = "",
                modifier = Modifier
                    .size(15.dp),
                colorFilter = ColorFilter.tint(   if (pagerState.currentPage == 5) Color.Blue
                else
                    Color.LightGray)
            )
        }
        // Heading for the provider buttons drawn below by LoginViewButton.
        Text(
            text = stringResource(id = R.string.Login_with),
            modifier = Modifier.padding(top = 10.dp),
            color = Color.Black,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )


    }
}

/**
 * Draws the Google and Facebook buttons and the privacy line with two links. baseUrl, state and
 * webViewScope come from Login, so a tapped link opens the web sheet owned there.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoginViewButton(
    activity: MainActivity,
    webViewScope: CoroutineScope,
    state: ModalBottomSheetState,
    baseUrl: MutableState<String>
) {
    GifImageSub(loadinDialog)
    // Tablets get fixed-width buttons of 460 dp, and other devices stretch the buttons across the
    // sheet. Both buttons add their padding on top of this shared modifier.
    val modifier = if (utils.TabDevice(activity)) {
        Modifier.width(460.dp)

    } else {
        Modifier.fillMaxWidth()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Sets loginType to "3" before starting the Google flow, so the value is already in place
        // when the sign-in result arrives.
        OutlinedButton(
            onClick = {
                loginType = "3"
                GoogleClicked(activity)
            },
            modifier = modifier.padding(  start = 20.dp,top=utils.size12.dp, end = 20.dp),
            border = BorderStroke(2.dp, Color.Black),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.googlesricon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.size20.dp),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = stringResource(id = R.string.Google),
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color.Black,
                    fontSize = utils.size16.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Sets loginType to "1" before starting the Facebook flow, in the same order as the Google
        // button.
        OutlinedButton(
            onClick = {
                loginType = "1"
                FacebookClicked(activity)
            },
            modifier = modifier.padding(  start = 20.dp,top=utils.size12.dp, end = 20.dp),
            border = BorderStroke(2.dp, Color.Black),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.facebookicon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.size25.dp),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = stringResource(id = R.string.Facebook),
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color.Black,
                    fontSize = utils.size16.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 25.dp)
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ) {

            // The text is built as four styled runs: plain privacy text, the Terms link, " and ",
            // then the privacy policy link. Only the two link runs carry annotations.
            val annotatedText = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color.Black,
                        fontSize = utils.size12.sp
                    )
                ) {
                    append(stringResource(id = R.string.we_value_you_privacy))
                }
                withStyle(
                    style = SpanStyle(
                        color = Color.Blue,
                        fontSize = utils.size12.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // The link's URL is built from Api.BASE_URL plus the page file name, and that
                    // URL is the annotation that a tap later reads back.
                    appendLink(
                        stringResource(id = R.string.Terms),
                        com.velrovan.nivbible.apiServices.Api.BASE_URL + "Terms_Conditions.html"
                    )
                }

                withStyle(
                    style = SpanStyle(
                        color = Color.Black,
                        fontSize = utils.size12.sp
                    )
                ) {
                    append(" "+stringResource(id = R.string.and)+" ")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color.Blue,
                        fontSize = utils.size12.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    appendLink(
                        stringResource(id = R.string.privacy_policy),
                        com.velrovan.nivbible.apiServices.Api.BASE_URL + "Privacy_Policy.html"
                    )
                }

            }

            // ClickableText reports the character offset of the tap. Taps on the plain runs find
            // no annotation and do nothing.
            ClickableText(
                text = annotatedText,
                modifier = Modifier.align(Alignment.TopCenter),
                style = TextStyle(textAlign = TextAlign.Center),
                onClick = { offset ->
                    annotatedText.onLinkClick(offset,onClick={ url ->
                        baseUrl.value = url
                        webViewScope.launch {
                            state.show()
                        }
                    })
                }
            )
        }

    }
}
/**
 * Wraps linkText in a string annotation whose tag and item are both linkUrl, so the URL covers
 * exactly the characters of the link text. pop closes the annotation, so text appended afterwards
 * is not part of the link.
 */
fun AnnotatedString.Builder.appendLink(
    linkText: String,
    linkUrl: String,
) {
    pushStringAnnotation(linkUrl, linkUrl)
    append(linkText)
    pop()
}
/**
 * Asking for annotations in the collapsed range offset..offset returns those whose range covers
 * the tapped character. Only the first one is used. Where the links do not overlap, there is at
 * most one.
 */
fun AnnotatedString.onLinkClick(offset: Int, onClick: (String) -> Unit) {
    getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
        onClick(annotation.item)
    }
}

/**
 * Asks the Graph API for the user's id, names, picture and email. In the asynchronous callback it
 * copies them into utils and profileImage, then calls loginApiCall. The callback runs once
 * executeAsync gets a response.
 */
fun getUserProfile(token: AccessToken?, userId: String?,activity: MainActivity) {
    val parameters = Bundle()
    // Graph API fields are requested as one comma-separated list. Fields the user did not grant,
    // such as email, are simply missing from the reply, and the checks below handle that.
    parameters.putString(
        "fields",
        "id, first_name, middle_name, last_name, name, picture, email"
    )
    GraphRequest(
        token,
        "/$userId/",
        parameters,
        HttpMethod.GET,
        GraphRequest.Callback { response ->
            // A failed request (no connection, a bad token) has no JSON object: its error is shown
            // and nothing is stored or sent.
            val jsonObject = response.jsonObject
                ?: return@Callback Toast.makeText(activity, response.error?.errorMessage, Toast.LENGTH_LONG).show()
            FacebookSdk.setIsDebugEnabled(true);
            // Facebook Access Token
            val accessToken = token.toString()

            // Facebook Id
            if (jsonObject.has("id")) {
                val facebookId = jsonObject.getString("id")
                utils.apiauthId = facebookId.toString()
                Log.i("Facebook Id: ", facebookId.toString())
            } else {
                utils.apiauthId =""
                Log.i("Facebook Id: ", "Not exists")
            }
            // Facebook Name
            if (jsonObject.has("name")) {
                val facebookName = jsonObject.getString("name")
                utils.firstName = facebookName
                Log.i("Facebook Name: ", facebookName)
            } else {
                utils.firstName = ""
                Log.i("Facebook Name: ", "Not exists")
            }
            // The URL sits at picture.data.url. If picture, data or url is absent, profileImage
            // keeps whatever value it already had.
            if (jsonObject.has("picture")) {
                val picture = jsonObject.getJSONObject("picture")
                if (picture.has("data")) {
                    val data = picture.getJSONObject("data")
                    if (data.has("url")) {
                        val pictureUrl = data.getString("url")
                        profileImage = pictureUrl
                        Log.i("PicURL:", pictureUrl)
                    }
                }
            } else {
                Log.i("PicURL", "Not exists")
            }

            // Facebook Email
            if (jsonObject.has("email")) {
                val facebookEmail = jsonObject.getString("email")
                utils.email = facebookEmail
                Log.i("Facebook Email: ", facebookEmail)
            } else {
                utils.email = "Not exists"
                Log.i("Facebook Email: ", "Not exists")
            }
            // Runs only after every field above has been assigned, so loginApiCall sees this
            // user's id, name, email and picture.
            loginApiCall(activity)
        }
    ).executeAsync()
}
/**
 * Sets the provider markers first, then checks connectivity before starting the Google flow.
 * Without a connection it only shows a toast, and utils.typeid keeps the value 2.
 */
fun GoogleClicked(activity: MainActivity) {
    // typeid separates providers: 2 for Google, 3 for Facebook. The login type is "3" for Google and
    // "1" for Facebook, the values logout signs out by.
    utils.typeid = 2
    if (checkForInternet(activity)) {
        utils.account_oauth_id= activity.resources.getString(R.string.google_client_id)
        signIn(activity)
    } else {
        utils.ToastMessage(
            activity,
            activity.resources.getString(R.string.no_internet_desc)
        )
    }
}

/**
 * Reads the account from the finished Google task and fills utils and profileImage. It calls
 * loginApiCall only if getResult succeeds. Any ApiException, cancellation included, skips the
 * login call.
 */
fun handleSignInResult(completedTask: Task<GoogleSignInAccount>,activity: MainActivity) {
    try {
        val account = completedTask.getResult(ApiException::class.java)

        // User's ID, also known as Google ID
        val personId = account?.id ?: ""
        utils.apiauthId=personId
        Log.i("Google ID", utils.apiauthId)

        // The first name and family name are joined with one space. A given name of "A" with no
        // family name gives "A " with a trailing space.
        val personName=account?.givenName ?: ""
        Log.i("Google First Name",personName)
        val personName2=account?.familyName ?: ""
        Log.i("Google Last Name",personName2)
        utils.firstName = personName+" "+personName2
        val personEmail=account?.email ?: ""
        utils.email=personEmail
        Log.i("Google Email", utils.email)
        val photoUrl = account?.photoUrl
        // An account without a photo sends an empty string.
        profileImage=photoUrl?.toString() ?: ""
        Log.i("Google Profile Pic URL",profileImage)
        val idToken = account?.idToken ?: ""
        Log.i("Google ID Token", if (idToken.isEmpty()) "missing" else "present")
        loginApiCall(activity)
    } catch (e: ApiException) {
        // The ApiException status code indicates the detailed failure reason.
        Log.e("failed code=", e.statusCode.toString())
        // A cancelled sign-in gets its own message. Every other status code shows the generic
        // error string.
        Toast.makeText(activity, if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) "Login Cancelled"
            else activity.resources.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
    }
}
fun signIn(activity: MainActivity) {
    // Requires GoogleInitialize to have run first, or the !! throws. Login calls it before any
    // button can be tapped. The result comes back through the activity's result handling under
    // RC_SIGN_IN.
    val signInIntent = utils.mGoogleSignInClient!!.signInIntent
    // startActivityForResult returns right away. The signed-in account only becomes available when
    // the result comes back, and handleSignInResult reads it from there.
    activity.startActivityForResult(signInIntent, utils.RC_SIGN_IN)
}

/**
 * Same connectivity check as GoogleClicked. It starts the login with public_profile and email
 * permissions, then registers the callback on utils.callbackManager that receives the result.
 */
fun FacebookClicked(activity: MainActivity) {
    utils.typeid = 3
    if (checkForInternet(activity)) {
        utils.account_oauth_id= activity.resources.getString(R.string.facebook_app_id)
        LoginManager.getInstance()
            .logInWithReadPermissions(activity, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(utils.callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.d("TAG", "Success Login")
                    // The token and its userId are passed to getUserProfile, which builds the
                    // request path from that id.
                    getUserProfile(loginResult?.accessToken, loginResult?.accessToken?.userId,activity)
                }

                // Cancelling only shows a toast. No utils field is changed.
                override fun onCancel() {
                    Toast.makeText(activity, "Login Cancelled", Toast.LENGTH_LONG).show()
                }

                override fun onError(exception: FacebookException) {
                    Log.d("TAG", "Login Falied ${exception.message}")
                    Toast.makeText(activity, exception.message, Toast.LENGTH_LONG).show()
                }
            })
    } else {
        utils.ToastMessage(
            activity,
            activity.resources.getString(R.string.no_internet_desc)
        )
    }
}
/**
 * Signs in with Twitter through Firebase. If Firebase already holds a pending result from a
 * sign-in started earlier, it continues with that instead of starting a new one.
 */
fun getRequestToken(activity: MainActivity) {
    val provider = OAuthProvider.newBuilder("twitter.com")

    // Adds lang=en as a custom parameter to the provider's sign-in request.
    provider.addCustomParameter(
        "lang",
        "en"
    )
    val auth = FirebaseAuth.getInstance()
    val pendingResultTask = auth.pendingAuthResult
    if (pendingResultTask != null) {
        pendingResultTask
            .addOnSuccessListener {
                // The profile is read only when the result carries a user. A success with no user
                // does nothing.
                if (it.user != null) {
                    getTwitterUserProfile(it,activity)
                }
            }
            .addOnFailureListener {
                Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
            }
    } else {
        // Opens the provider's sign-in flow over the activity. Success and failure arrive through
        // the listeners.
        auth
            .startActivityForSignInWithProvider( /* activity= */
                activity, provider.build()
            )
            .addOnSuccessListener {
                if (it.user != null) {
                    getTwitterUserProfile(it,activity)
                }
            }
            .addOnFailureListener {
                Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
            }
    }
}

/**
 * Copies the Firebase user's name, email and photo into utils and profileImage, then calls
 * loginApiCall. Unlike the other providers, it does not set utils.apiauthId.
 */
fun getTwitterUserProfile(authResult: AuthResult,activity: MainActivity) {
    val firebaseUser: FirebaseUser = authResult.user!!
    Log.d("Twitter Id: ", firebaseUser.uid.toString())
    // toString on a nullable value gives the text "null" when the value is missing, so a user with
    // no display name or no email stores "null" in utils.firstName or utils.email.
    val name = firebaseUser.displayName.toString()
    Log.d("Twitter Name: ", name)
    utils.firstName = name
    val email = firebaseUser.email.toString()
    Log.d("Twitter Email: ", email)
    utils.email = email
    // The photo is read from the current signed-in user rather than from authResult. After a
    // successful sign-in these are the same account. A null photoUrl gives an empty string.
    profileImage = if (FirebaseAuth.getInstance().currentUser!!.photoUrl != null) {
        FirebaseAuth.getInstance().currentUser!!.photoUrl.toString()
    } else {
        ""
    }
    // Called last, after name, email and picture are all set, in the same order as the Google and
    // Facebook flows.
    loginApiCall(activity)
}
