/*
 * Runs the in-app subscription flow through Google Play Billing and a backend, and saves the
 * result in shared preferences. Composing subscription() opens a billing connection that fetches
 * three subscription products and turns their prices into display strings. It also wires up the
 * rewarded-ad and loading-dialog state. A purchase starts at loginApiCall, which signs in and then
 * asks the backend through getSubscrption. A result of "1" is saved by CompletedPurchaeg;
 * otherwise, when buttonClick is "Sub Purchases", the flow goes billingSetup, queryProduct,
 * makePurchase, and Play's answer reaches completePurchase through purchasesUpdatedListener.
 */
package com.velrovan.nivbible.view

import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.common.collect.ImmutableList
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Utils.AdState
import com.velrovan.nivbible.Utils.AdsViewModel
import com.velrovan.nivbible.Utils.RewardAdState
import com.velrovan.nivbible.Utils.rememberCustomRewardAd
import com.velrovan.nivbible.model.Loginpage
import com.velrovan.nivbible.model.createSub
import com.velrovan.nivbible.model.getSub
import com.velrovan.nivbible.model.getSubData
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.SignInViewModel
import com.velrovan.nivbible.viewModel.SubscriptionViewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds whichever client was built last. billingSetup, restorePurchases and getAvailableProducts
 * each replace it, and the listener given at build time decides where purchase updates go, so a
 * flow launched from the client that restorePurchases builds never reaches completePurchase.
 */
private var billingClient: BillingClient? = null
/**
 * Assigned only when subscription() is composed. billingSetup, the acknowledge listener and
 * loginApiCall all launch on it, so calling them before that composition throws
 * UninitializedPropertyAccessException.
 */
lateinit var scopeSub: CoroutineScope
// Selected plan: 0 = 3 months, 1 = 1 year, anything else = life time
var clickCard = 0
/**
 * Read by getSubscrption when it starts billing, and sent to the backend by createSubscrption,
 * where a null-assertion is applied to it.
 */
var productId = ""
/**
 * Sent unchanged to the backend as the duration field of createSubscrption.
 */
var monthDuration = ""
/**
 * Saved under KEY_ACCOUNT_LOGIN after loginApiCall gets result 1.
 */
var loginType = ""
/**
 * Struck-through six-month price text, such as a symbol, a space and a whole number; written by
 * getPrices.
 */
var pr2Strick = ""
/**
 * Struck-through one-year price text, built the same way as pr2Strick by getPrices.
 */
var pr3Stick = ""

/**
 * On an OK update it ignores the delivered list and asks the client for all current subscription
 * purchases, handing them to acknowledgePurchasesListener.
 */
private val acknowledgingPurchasesUpdatedListener =
    PurchasesUpdatedListener { billingResult, list ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // query all new purchases
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                // The safe call makes this a no-op while no client has been built yet.
                billingClient?.queryPurchasesAsync(params.build(), acknowledgePurchasesListener)
            }
        }
    }

// listener to query the purchases
private val acknowledgePurchasesListener =
    PurchasesResponseListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            // Any other response code leaves the purchases untouched.
            BillingClient.BillingResponseCode.OK -> {
                // acknowledge every purchase that is not acknowledged yet
                for (purchase in purchases) {
                    // Pending purchases and ones already acknowledged are skipped, so running this
                    // repeatedly does not acknowledge a purchase twice.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        // Each acknowledgement runs in its own coroutine on scopeSub, which must
                        // already be initialised.
                        scopeSub.launch {
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                            // The acknowledgement result is dropped, so a failure here is silent.
                            billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) { }
                        }
                    }
                }
            }
        }
    }

/**
 * Screen entry point that prepares billing and ads, then draws the subscription UI and the
 * rewarded-ad section.
 */
@Composable
fun subscription() {
    // Runs on every recomposition, so each one builds a fresh billing client and fetches the
    // product prices again.
    getAvailableProducts()

    // Cast fails with ClassCastException unless utils.activity is a ComponentActivity.
    val activity = utils.activity as ComponentActivity
    // viewModels() on the activity gives the activity-scoped AdsViewModel, so the ad state
    // outlives this composable.
    val model: AdsViewModel by activity.viewModels()
    val scope = rememberCoroutineScope()
    // Published globally so that non-composable billing and login code can launch work tied to
    // this screen.
    scopeSub = scope

    // Starts false; rewaredAds draws nothing until it becomes true.
    val adsShow = remember { mutableStateOf(false) }

    // Shares the loading-dialog state and adsShow with the screen, so both the screen and the
    // billing code can toggle them.
    SubScriptionScreen(model, utils.activity, utils.navControllerrs, loadinDialog, adsShow)

    rewaredAds(utils.activity, model, adsShow)
}


/**
 * Set by queryProduct just before makePurchase reads it; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
private lateinit var productDetails: ProductDetails
/**
 * Set by completePurchase, or by purchasesListener, and read by createSubscrption for the time and
 * order id it sends.
 */
private lateinit var  purchase: Purchase


/**
 * Starts a purchase of one subscription product: hides the login sheet, connects a fresh client,
 * then goes on to queryProduct once connected.
 */
fun billingSetup(activity: MainActivity, productId: String){
   println("billingSetup")
    // Needs scopeSub, so subscription() must have been composed first.
    scopeSub.launch {
        loginpageBottom.hide()

    }
    // Registering purchasesUpdatedListener here is what routes the later purchase result to
    // completePurchase.
    billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener)
        .enablePendingPurchases().build()
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // A failed connection only lowers the loading dialog; nothing retries it.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                println("Billing Client Connected")
                queryProduct(productId, activity)
            } else {
                println("Billing Client Connection Failure")
                // Lowered so the user is not left behind a dialog that cannot be dismissed.
                loadinDialog.value = false
            }
        }

        // A lost connection is only logged; no reconnect is attempted.
        override fun onBillingServiceDisconnected() {
            println("Billing Client Connection Lost")
        }
    })
}


/**
 * Looks up details for the single subscription id and, if any come back, stores the first and
 * starts the purchase.
 */
private fun queryProduct(productId: String, actvitys: MainActivity) {
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
        ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build())).build()

    // The response code is not checked; only an empty or non-empty list decides the path.
    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams)
    { billingResult, productDetailsList ->
        if (productDetailsList.isNotEmpty()) {
            println("Product Detailed $productDetailsList")
            // With one product requested, the first entry is the one asked for.
            productDetails = productDetailsList[0]
            // Called on the billing callback thread; makePurchase posts its work to the main
            // looper itself.
            makePurchase(actvitys)
            actvitys.runOnUiThread {
                queryProductEmptyCallback()
            }
        } else {
            Log.i("TAG", "onProductDetailsResponse: No products")
            // No product means no purchase flow, so the dialog is dropped here.
            loadinDialog.value = false
        }
    }
}


/**
 * Waits 5000 ms on the main thread, then hides the dialog and opens Play's purchase sheet for
 * productDetails using its first offer.
 */
fun makePurchase(activity: MainActivity) {

    // Launch the billing flow after a short delay
    Handler(Looper.getMainLooper()).postDelayed({
        loadinDialog.value=  false

        // The assertion throws if the product has no subscription offers, and an empty offer list
        // throws IndexOutOfBoundsException.
        val offerToken =
            productDetails.subscriptionOfferDetails!![0].offerToken
        val billingFlowParams = BillingFlowParams.newBuilder()
        val productDetailsParamsList =
            ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build())
        billingFlowParams.setProductDetailsParamsList(productDetailsParamsList)
        val billingFlowParam = billingFlowParams.build()
        // The outcome arrives later through the listener this client was built with, which is
        // purchasesUpdatedListener for billingSetup.
        billingClient!!.launchBillingFlow(activity, billingFlowParam)

    },5000)


}

/**
 * Receives results from flows launched on clients built with it; only an OK code with a non-null
 * list reaches completePurchase.
 */
private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
    // Handle the result

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each returned purchase is handled in order, so completePurchase runs once per item.
            for (purchase in purchases) {

              completePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user canceling the purchase flow.
            Log.i("TAG", "onPurchasesUpdated: Purchase Canceled")
        } else {
            // Handle any other error codes.
            Log.i("TAG", "onPurchasesUpdated: Error")

        }


}

/**
 * Marks the user as subscribed and, for a completed purchase, saves its dates and label for the
 * chosen plan, registers it with the backend and returns to home.
 */
fun  completePurchase(item : Purchase) {
    // Stored globally because createSubscrption reads purchaseTime and orderId from this field.
    purchase = item

    // Written before the state check, so a pending purchase also sets the subscription flag.
    utils.sharedHelper.putBoolean(utils.activity as Context, utils.subscriptionEnable, true)
    // Only PURCHASED continues; a pending purchase stores nothing beyond the flag.
    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        println("Item Purchaaged $purchase")
        // Sent before the dates are saved; the backend call is asynchronous and does not block the
        // steps below.
        createSubscrption(utils.activity)
        var calendar:Calendar
        // clickCard picks the plan, whatever product was actually bought.
        when(clickCard){
            0->{
                calendar =Calendar.getInstance()
                // The plan's start is Play's purchase time, not the device's current time.
                calendar!!.setTimeInMillis(purchase.purchaseTime)
                    utils.sharedHelper.putLong(utils.activity as Context,
                        "subcribtion_purchage_time",
                        calendar.timeInMillis)

                // Calendar is lenient, so a month past December rolls into the next year; for
                // example a November purchase (MONTH 10) becomes 13, which is February of the
                // following year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3)
                        utils.sharedHelper.putInt(utils.activity as Context,
                            "subcribtion_rewared_ads_enable",
                            2)
                // Saved as the expiry in epoch milliseconds under subcribtion_valid.
                println("Calender Completed ${calendar!!.timeInMillis}")
                utils.sharedHelper.putLong(utils.activity as Context,
                    "subcribtion_valid",
                    calendar!!.timeInMillis)
                utils.sharedHelper.putString(utils.activity as Context,
                    "subcribtion_date",
                    "You have subscribed 3 month subscription")
            }
            // One-year plan: the same steps as above with twelve months added.
            1-> {
                calendar =Calendar.getInstance()
                calendar!!.setTimeInMillis(purchase.purchaseTime)
                    utils.sharedHelper.putLong(utils.activity as Context,
                        "subcribtion_purchage_time",
                        calendar.timeInMillis)

                // Adding twelve gives the same month and day one year later, such as March to the
                // next March.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 12)
                println("Calender Completed ${calendar.timeInMillis}")
                        utils.sharedHelper.putInt(utils.activity as Context,
                            "subcribtion_rewared_ads_enable",
                            2)
                utils.sharedHelper.putLong(utils.activity as Context,
                    "subcribtion_valid",
                    calendar.timeInMillis)
                utils.sharedHelper.putString(utils.activity as Context,
                    "subcribtion_date",
                    "You have subscribed 1 Year subscription")
            }
            else->{

                // Life-time plan: the start time is stored but no expiry is computed.
                calendar =Calendar.getInstance()
                calendar!!.setTimeInMillis(purchase.purchaseTime)
                    utils.sharedHelper.putLong(utils.activity as Context,
                        "subcribtion_purchage_time",
                        calendar.timeInMillis)

                // Zero stands for no expiry; CompletedPurchaeg uses the same value for
                // durationtype "5".
                utils.sharedHelper.putLong(utils.activity as Context,
                    "subcribtion_valid",
                    0)
                    utils.sharedHelper.putInt(utils.activity as Context,
                        "subcribtion_rewared_ads_enable",
                        2)

                utils.sharedHelper.putString(utils.activity as Context,
                    "subcribtion_date",
                    "You have subscribed life time subscription")
            }

        }


        // The four interpolated nulls become the text null, giving the same home route string that
        // is built elsewhere in this file.
        utils.navControllerrs.navigate("${Screen.home.route}/${null} /${null} /${null} /${null}")


    }
}



/**
 * Stores the first of a non-empty list into the shared purchase field; the billing result is
 * ignored.
 */
private val purchasesListener = { billingResult: BillingResult, purchases: List<Purchase> ->
    if (purchases.isNotEmpty()) {
        try {
            println("purchases Already $purchases")
            purchase = purchases.first()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
/**
 * Loads and shows a rewarded ad once adsShow is true, routing load and show outcomes into the
 * AdsViewModel state.
 */
@Composable
fun rewaredAds(mainActivity: MainActivity, adsViewModel: AdsViewModel, adsShow: MutableState<Boolean>) {
    // While false nothing is composed, so no ad is requested.
    if (adsShow.value){
        // The ad unit id comes from shared preferences; a missing value throws here.
        val rewardedAdid = utils.sharedHelper.getString(utils.activity as Context, utils.rewardedAdid)!!

        // The three callbacks are, in order: load failure, load success and show failure, and each
        // one replaces the view model's reward state.
        RewardAdsSection(adsViewModel,
            rememberCustomRewardAd(rewardedAdid.toString(),{
                // Load failure keeps the message so RewardAdsSection can see the error state.
                adsViewModel!!.updateRewardAdState(AdState(false, true, it.message))
            },{
                // A successful load flips isSuccess, which RewardAdsSection uses to show the ad.
                adsViewModel!!.updateRewardAdState(AdState(true))

            },object : FullScreenContentCallback() {
                // Show failure is recorded like a load failure, so the dialog is lowered.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    adsViewModel!!.updateRewardAdState(AdState(false, true, adError.message))
                }
            })
        )
    }
}


// Shows the reward ad once it has loaded; the loading dialog covers the wait.
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun RewardAdsSection(
    rewardAdStates: AdsViewModel,
    rememberCustomRewardAdState: RewardAdState?
) {
    // Collected so each state change recomposes this section.
    val rewardAdState by rewardAdStates.rewardAdState.collectAsState()
    val hapticFeedback = LocalHapticFeedback.current
    val coroutineScope = rememberCoroutineScope()
    // A null ad state skips the whole section, including the dialog changes.
    if (rememberCustomRewardAdState != null) {
        // Keyed on isSuccess, so the branch below runs again each time loading finishes or
        // restarts.
        AnimatedContent(targetState = rewardAdState.isSuccess) { isLoaded ->
            if (isLoaded) {
                // These effects run during composition; show() is launched in a coroutine because
                // it is asynchronous.
                loadinDialog.value = false
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                coroutineScope.launch {
                    rememberCustomRewardAdState.show()
                }
            } else {
                // While the ad is not loaded the loading dialog covers the screen.
                loadinDialog.value = true
            }
        }
        // Runs after the animated branch, so an error state also lowers the dialog that the
        // not-loaded branch raised.
        if (rewardAdState.isSuccess) {
            loadinDialog.value = false
        } else if (rewardAdState.isError) {
            loadinDialog.value = false
            println("rewardAdState Error ${rewardAdState.isError}")
        }
    }
}

/**
 * Blocking loading dialog with an animated image, visible only while loadinDialog is true.
 */
@Composable
fun GifImageSub(loadinDialog: MutableState<Boolean>) {
    println("Sub Value ${loadinDialog.value}")
    // The state is read during composition, so toggling it from any thread-bound code shows or
    // hides the dialog.
    if (loadinDialog.value) {
        // The empty onDismissRequest ignores back presses and outside taps, so only resetting
        // loadinDialog closes it.
        Dialog(
            onDismissRequest = {

            },
            content = {
                Column(
                    modifier = Modifier.height(500.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // GifDecoder is registered so the drawable animates instead of showing one
                    // frame; the loader is rebuilt on each composition of this block.
                    val imageLoader = ImageLoader.Builder(LocalContext.current)
                        .components {
                            add(GifDecoder.Factory())
                        }
                        .build()
                    val adventureImage =
                        rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(data = R.drawable.loadingproduct)
                                .crossfade(true)
                                .build(),
                            imageLoader = imageLoader
                        )
                    Image(
                        painter = adventureImage,
                        contentDescription = NOTIFICATION_SERVICE,
                        modifier = Modifier.size(200.dp)
                    )

                    Spacer(modifier = Modifier.size(16.dp))
                    Text(
                        text = "Loading..",
                        style = MaterialTheme.typography.headlineSmall
                    )
                }

            }
        )
    }

}

/**
 * Reconnects billing with a no-op purchase listener and checks owned subscriptions; a PURCHASED
 * one sets clickCard to 1 and nothing is saved to preferences.
 */
fun restorePurchases(activity: MainActivity, navController: NavHostController) {
    billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener { result, list ->

        }
        .build()
    // A lost connection is ignored and no callback reaches the caller.
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {

        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only subscription purchases are listed; one-time products are not checked.
                billingClient!!.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()

                ) { result, list ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        // An empty list is only logged; clickCard keeps its previous value.
                        if (list.isNotEmpty()) {
                            println("restorePurchases Successfully restored $list  ")
                            for (purchase in list) {
                                // Any single PURCHASED entry is enough; pending entries leave
                                // clickCard unchanged.
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    clickCard = 1
                                }
                            }

                        } else {
                            println("restorePurchases Oops, No purchase found.")

                        }
                    }
                }
            }
        }
    })

}

/**
 * Saves a subscription the backend already knows about into preferences, then closes the flow
 * according to buttonClick and subTittle.
 */
fun CompletedPurchaeg(purchase: getSubData, subTittle: String) {

    // The start time comes from the backend's startdate converted to a Long, and a non-numeric
    // value throws here.
    utils.sharedHelper.putLong(
        utils.activity,
        "subcribtion_purchage_time",
        purchase.startdate.toLong()
    )
    utils.sharedHelper.putInt(utils.activity, "subcribtion_rewared_ads_enable", 2)
    // durationtype "5" is the life-time case; every other type stores enddate as the expiry.
    if (purchase.durationtype != "5") {
        utils.sharedHelper.putLong(
            utils.activity,
            "subcribtion_valid",
            purchase.enddate.toLong()
        )
    } else {
        utils.sharedHelper.putLong(utils.activity, "subcribtion_valid", 0)

    }
    utils.sharedHelper.putBoolean(utils.activity, utils.subscriptionEnable, true)
    // Only types "2", "4" and "5" get a label; any other type leaves subcribtion_date unchanged.
    if (purchase.durationtype == "2") {
        utils.sharedHelper.putString(
            utils.activity,
            "subcribtion_date",
            utils.activity.resources.getString(R.string.you_have_subscribed_three_month_subscription)
        )
    } else if (purchase.durationtype == "4") {
        utils.sharedHelper.putString(
            utils.activity,
            "subcribtion_date",
            utils.activity.resources.getString(R.string.you_have_subscribed_one_year_subscription)
        )
    } else if (purchase.durationtype == "5") {
        utils.sharedHelper.putString(
            utils.activity,
            "subcribtion_date",
            utils.activity.resources.getString(R.string.you_have_subscribed_life_subscription)
        )
    }


    // Reached when a purchase attempt finds an existing subscription, so billing is not started.
    if (buttonClick == "Sub Purchases") {
        utils.ToastMessage(utils.activity, "You have already purchase product.")
        utils.navControllerrs.navigate(Screen.home.route + "/null /null /null /null")
    }

    // If both conditions hold, home is navigated to twice.
    if (subTittle == "Loading") {
        loadinDialog.value = false
        utils.navControllerrs.navigate(
            Screen.home.route + "/null /null /null /null"
        )
    }
}

/**
 * Signs the user in with values held in utils and, on success, saves the profile and then checks
 * the backend subscription with a mode chosen by buttonClick.
 */
fun loginApiCall(activity: MainActivity) {
    // Raised before the network call; the paths below lower it, and so does the later subscription
    // check or billing step.
    loadinDialog.value = true
    // The activity-scoped provider returns the same SignInViewModel on each call.
    val model1 = ViewModelProvider(activity).get(SignInViewModel::class.java)
    try {
        // The empty string is passed as the fifth sign-in argument.
        val call = model1.signIn(
            utils.typeid,
            utils.firstName,
            utils.GetDevice_UDID(activity),
            utils.email,
            "",
            utils.apiauthId,
            profileImage
        )
        // The call runs asynchronously, so this function returns before any preferences are
        // written.
        call!!.enqueue(object : Callback<Loginpage?> {

            override fun onResponse(call: Call<Loginpage?>, response: Response<Loginpage?>) {
                try {
                    if (response.isSuccessful) {
                        // The body assertion throws on an empty body, and the catch below only
                        // logs it.
                        if (response.body()!!.result == 1) {
                            // These keys are written one by one, so a crash part-way leaves
                            // earlier keys saved.
                            utils.sharedHelper.putString(
                                utils.activity,
                                utils.KEY_ACCOUNT_LOGIN,
                                loginType
                            )
                            utils.sharedHelper.putString(
                                activity,
                                utils.USER_ID,
                                response.body()!!.data.user_id
                            )
                            utils.sharedHelper.putString(
                                activity,
                                utils.USER_PROFILE_IMAGE,
                                response.body()!!.data.profile_image_url
                            )
                            utils.sharedHelper.putString(
                                activity,
                                utils.USER_PROFILE_EMAIL,
                                response.body()!!.data.email
                            )
                            utils.sharedHelper.putString(
                                activity,
                                utils.USER_PROFILE_TOKEN,
                                response.body()!!.data.token
                            )
                            utils.sharedHelper.putString(
                                activity,
                                utils.USER_PROFILE_NAME,
                                response.body()!!.data.name
                            )
                            println("buttonClick $buttonClick")
                            // "Sub Purchases" checks without its own dialog because the dialog is
                            // still up from the start of this function.
                            if (buttonClick == "Sub Purchases") {
                                getSubscrption(activity, "NoLoading")
                            } else if (buttonClick == "Login Page") {
                                // The login-page path hides the dialog first, then navigates and
                                // checks the subscription silently.
                                loadinDialog.value = false
                                scopelogin.launch {
                                    utils.navControllerrs.navigate(Screen.Login.route + "/null")
                                }
                                getSubscrption(activity, "NoLoading")
                            } else {
                                // Any other value goes home and shows the dialog while checking
                                // the subscription.
                                scopeSub.launch {
                                    utils.navControllerrs.navigate(
                                        Screen.home.route + "/null /null /null /null"
                                    )
                                }
                                getSubscrption(activity, "Loading")
                            }
                        } else {
                            // A result other than 1 shows the server's error text as a toast.
                            utils.ToastMessage(
                                activity,
                                response.body()!!.error
                            )
                        }
                    }
                } catch (e1: SocketTimeoutException) {
                    e1.printStackTrace()
                } catch (e1: SocketException) {
                    e1.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            // Network failure shows a generic message from resources and lowers the dialog.
            override fun onFailure(call: Call<Loginpage?>, t: Throwable) {
                try {
                    println("OnResponse Failure ${t.message}")
                    val something_went_wrong =
                        activity.resources.getString(R.string.something_went_wrong)
                    utils.ToastMessage(
                        activity,
                        something_went_wrong
                    )
                    loadinDialog.value = false
                } catch (e1: SocketTimeoutException) {
                    e1.printStackTrace()
                } catch (e1: SocketException) {
                    e1.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        })
    } catch (e1: SocketTimeoutException) {
        e1.printStackTrace()
    } catch (e1: SocketException) {
        e1.printStackTrace()
    } catch (e1: Exception) {
        e1.printStackTrace()
    }
}





/**
 * Asks the backend whether the saved user id has a subscription; "Loading" shows the dialog and
 * later a toast on a negative answer, while "NoLoading" stays quiet.
 */
fun getSubscrption(activity: MainActivity, subTittle: String) {
    // Any other value, such as "NoLoading", leaves the dialog as it is.
    if (subTittle == "Loading") {
        loadinDialog.value = true
    }
    println("Signup Api Call")
    // The same activity-scoped view model is returned on each call.
    val model1 = ViewModelProvider(activity).get(SubscriptionViewModel::class.java)
    try {
        // The user id must already be saved (loginApiCall does so); a missing id throws and is
        // caught below.
        val call = model1.getSubscription(utils.sharedHelper.getString(activity, utils.USER_ID)!!)
        call!!.enqueue(object : retrofit2.Callback<getSub> {
            override fun onResponse(call: Call<getSub>, response: Response<getSub>) {
                try {

                    // An HTTP error lowers the dialog and goes no further, so billing is not
                    // started.
                    if (!response.isSuccessful) {
                        println("response Bad request ${response.message()}")
                        loadinDialog.value = false
                        return
                    }
                    val body = response.body()!!
                    println("getSubResponse ${body.data}")
                    // The backend reports success as the string "1", not a number.
                    if (body.result == "1") {
                        CompletedPurchaeg(body.data, subTittle)
                    } else {
                        // No backend subscription plus a purchase request starts the Play flow for
                        // the top-level productId.
                        if (buttonClick == "Sub Purchases") {
                            billingSetup(utils.activity, productId)
                        }
                        // In "Loading" mode the user is told why nothing happened and the dialog
                        // is lowered.
                        if (subTittle == "Loading") {
                            utils.ToastMessage(activity, body.error)
                            loadinDialog.value = false
                        }
                    }

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure is treated like "no subscription": in purchase mode billing still
            // starts.
            override fun onFailure(call: Call<getSub>, t: Throwable) {
                try {

                    // Lowered first, because billingSetup raises nothing itself and makePurchase
                    // lowers it again later.
                    loadinDialog.value = false
                    if (buttonClick == "Sub Purchases") {
                        billingSetup(utils.activity, productId)
                    }
                    println("OnResponse Failure ${t.message}")

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Registers a completed Play purchase with the backend, using the shared purchase field and the
 * global product and duration values.
 */
fun createSubscrption(activity: MainActivity) {
    println("createSubscrption")
    // The activity-scoped view model is reused across calls.
    val model1 = ViewModelProvider(activity).get(SubscriptionViewModel::class.java)
    try {
        // The arguments are, in order: product id, purchase time as text, order id, device id,
        // platform, device country, app name, duration, user id, package name and version.
        val call = model1.createSubscription(
            productId!!,
            purchase.purchaseTime
                .toString(),
            purchase.orderId,
            utils.GetDevice_UDID(activity),
            "android",
            Locale.getDefault().country.toString(),
            activity.resources.getString(R.string.app_name),
            monthDuration,
            utils.sharedHelper.getString(activity, utils.USER_ID)!!,
            "com.velrovan.nivbible",
            "1.0.10"
        )
        // The response is only logged, so a backend failure does not undo the preferences
        // completePurchase writes.
        call!!.enqueue(object : retrofit2.Callback<createSub> {
            override fun onResponse(call: Call<createSub>, response: Response<createSub>) {
                try {

                    // A non-successful response is dropped silently.
                    if (!response.isSuccessful) {
                        return
                    }
                    val body = response.body()!!
                    println("createSubResponse ${body.data}")

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<createSub>, t: Throwable) {
                try {

                    println("OnResponse Failure ${t.message}")

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Builds a fresh client with purchasesUpdatedListener and, once it connects, fetches product
 * prices through Getproduct.
 */
fun getAvailableProducts() {
    // Replaces any previous client, so later flows use this one and its listener.
    billingClient = BillingClient.newBuilder(utils.activity)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()
    // On a failed connection no prices are fetched, so the price strings keep their earlier
    // values.
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //client is connected
                println("Billing Client Connected")
                // Called from the billing callback once the connection is up.
                Getproduct()
            } else {
                println("Billing Client Connection Failure")
            }
        }

        override fun onBillingServiceDisconnected() {
            println("Billing Client Connection Lost")
        }

    })


}

/**
 * Asks Play for the three-month, six-month and one-year subscriptions named in string resources,
 * and passes the result to onProductDetailsResult.
 */
fun Getproduct() {
    // Ids that Play does not know are left out of the returned list, so some prices may stay
    // unset.
    val queryProductDetailsParams =
        QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(utils.activity.resources.getString(R.string.product_three_month))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(utils.activity.resources.getString(R.string.product_six_month))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(utils.activity.resources.getString(R.string.product_one_year))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

    // Requires the connected billingClient; the null-assertion throws if none has been built.
    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
        onProductDetailsResult(billingResult, productDetailsList)
    }
}
private fun queryProductEmptyCallback() {

}
/**
 * Fills in prices only on an OK response; other codes are logged with their debug message.
 */
private fun onProductDetailsResult(
    billingResult: BillingResult,
    productDetailsList: List<ProductDetails>
) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            getPrices(productDetailsList)
        } else {
            println("!!!Error getting available Products to buy: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage())
        }
}

/**
 * Turns each product's first offer and first pricing phase into display strings: the first
 * character of the formatted price, a space, then the rest.
 */
private fun getPrices(productDetailsList: List<ProductDetails>) {
    for (pd in productDetailsList) {
        // This local value shadows the top-level productId, which stays unchanged here.
        val productId = pd.getProductId()
        // Products are matched by comparing against the same string resources Getproduct
        // requested.
        if (productId == utils.activity.resources.getString(R.string.product_three_month)) {

            // For a formatted price such as "$4.99" this gives "$ 4.99"; the symbol must be
            // exactly one character for the split to land right.
            pr1  = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

        } else if (productId == utils.activity.resources.getString(R.string.product_six_month)) {
            // The text after the symbol, such as "199.00" from "$199.00".
            val rupe= pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
            // Everything before the first dot must parse as an Int, so a grouping separator like
            // "1,299" throws NumberFormatException.
            val onevalue = rupe.split(".")[0]
            // price before a 30% discount, shown struck through
            val onevalue2 = (onevalue.toInt() / (1 - 0.3f)).roundToInt()
                // For 199 the struck price is 199 / 0.7, about 284.29, rounded to 284, giving "$
                // 284".
                pr2Strick = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + onevalue2


            pr2  = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

        } else if (productId == utils.activity.resources.getString(R.string.product_one_year)) {
            // The text after the symbol, split below at the dot.
            val rupe = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
            // The log below reads index 1, so a price with no dot throws
            // IndexOutOfBoundsException.
            val onevalue = rupe.split(".")
            val onevalue1 = onevalue[0]
            println("onevalue ${0.6f}")
            println("onevalue demo2 ${1-0.6f}")
            // price before a 60% discount, shown struck through
            val onevalue2 = (onevalue1.toInt() / (1 - 0.6f)).roundToInt()

            // For 999 the struck price is 999 / 0.4, about 2497.5, which rounds to 2498.
            println("onevalue addeed ${onevalue2}")

            val symbol = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)
            println("rupe ${symbol} Split Value ${onevalue[0]}"+"  value = ${onevalue[1]}")

                // Same symbol, a space, then the rounded whole-number price.
                pr3Stick = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + onevalue2

            // The actual yearly price, built the same way as the three-month one.
            pr3  = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

        }
    }
}
/**
 * Returns the current value held by the given State.
 */
private fun rewardAdsSectionState(showInterstitialAd: State<AdState>) : AdState{
    return showInterstitialAd.value
}
private fun onRestorePurchasesResult(result: BillingResult, list: List<Purchase>) {

}
