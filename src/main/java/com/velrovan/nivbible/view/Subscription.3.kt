package com.velrovan.nivbible.view

import android.content.Context.NOTIFICATION_SERVICE
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Utils.AdsViewModel
import com.velrovan.nivbible.Utils.RewardAdState
import com.velrovan.nivbible.model.Loginpage
import com.velrovan.nivbible.model.getSubData
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.SingInViewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private var billingClient: BillingClient? = null

// Shows the reward ad once it has loaded; the loading dialog covers the wait.
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun RewardAdsSection(
    rewardAdStates: AdsViewModel,
    rememberCustomRewardAdState: RewardAdState?
) {
    val rewardAdState by rewardAdStates.rewardAdState.collectAsState()
    val hapticFeedback = LocalHapticFeedback.current
    val coroutineScope = rememberCoroutineScope()
    if (rememberCustomRewardAdState != null) {
        AnimatedContent(targetState = rewardAdState.isSuccess) { isLoaded ->
            if (isLoaded) {
                loadinDialog.value = false
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                coroutineScope.launch {
                    rememberCustomRewardAdState.show()
                }
            } else {
                loadinDialog.value = true
            }
        }
        if (rewardAdState.isSuccess) {
            loadinDialog.value = false
        } else if (rewardAdState.isError) {
            loadinDialog.value = false
            println("rewardAdState Error ${rewardAdState.isError}")
        }
    }
}

@Composable
fun GifImageSub(loadinDialog: MutableState<Boolean>) {
    println("Sub Value ${loadinDialog.value}")
    if (loadinDialog.value) {
        Dialog(
            onDismissRequest = {

            },
            content = {
                Column(
                    modifier = Modifier.height(500.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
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

fun restorePurchases(activity: MainActivity, navController: NavHostController) {
    billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases()
        .setListener { result, list ->

        }
        .build()
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {

        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                billingClient!!.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()

                ) { result, list ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (list.isNotEmpty()) {
                            println("restorePurchases Successfully restored $list  ")
                            for (purchase in list) {
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    setClickCard(1)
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

fun CompletedPurchaeg(purchase: getSubData, subTittle: String) {

    utils.sharedHelper.putLong(
        utils.activity,
        "subcribtion_purchage_time",
        purchase.startdate.toLong()
    )
    utils.sharedHelper.putInt(utils.activity, "subcribtion_rewared_ads_enable", 2)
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


    if (buttonClick == "Sub Purchases") {
        utils.ToastMessage(utils.activity, "You have already purchase product.")
        utils.navControllerrs.navigate(Screen.home.route + "/null /null /null /null")
    }

    if (subTittle == "Loading") {
        loadinDialog.value = false
        utils.navControllerrs.navigate(
            Screen.home.route + "/null /null /null /null"
        )
    }
}

fun loginApiCall(activity: MainActivity) {
    loadinDialog.value = true
    val model1 = ViewModelProvider(activity).get(SingInViewModel::class.java)
    try {
        val call = model1.signIn(
            utils.typeid,
            utils.firstName,
            utils.GetDevice_UDID(activity),
            utils.email,
            "",
            utils.apiauthId,
            profileImage
        )
        call!!.enqueue(object : Callback<Loginpage?> {

            override fun onResponse(call: Call<Loginpage?>, response: Response<Loginpage?>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body()!!.result == 1) {
                            utils.sharedHelper.putString(
                                utils.activity,
                                utils.KEY_ACCOUNT_LOGIN,
                                getLoginType()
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
                            if (buttonClick == "Sub Purchases") {
                                getSubscrption(activity, "NoLoading")
                            } else if (buttonClick == "Login Page") {
                                loadinDialog.value = false
                                scopelogin.launch {
                                    utils.navControllerrs.navigate(Screen.Login.route + "/null")
                                }
                                getSubscrption(activity, "NoLoading")
                            } else {
                                scopeSub.launch {
                                    utils.navControllerrs.navigate(
                                        Screen.home.route + "/null /null /null /null"
                                    )
                                }
                                getSubscrption(activity, "Loading")
                            }
                        } else {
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
