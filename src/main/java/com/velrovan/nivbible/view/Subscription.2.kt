package com.velrovan.nivbible.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.common.collect.ImmutableList
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.Utils.AdState
import com.velrovan.nivbible.Utils.AdsViewModel
import com.velrovan.nivbible.Utils.rememberCustomRewardAd
import com.velrovan.nivbible.navigation.Screen
import java.util.Calendar
import kotlinx.coroutines.launch

private var billingClient : BillingClient? = null

// Selected plan: 0 = 3 months, 1 = 1 year, anything else = life time
private var clickCard = 0

private lateinit var productDetails: ProductDetails
private lateinit var  purchase: Purchase


fun billingSetup(activity: MainActivity, productId: String){
   println("billingSetup")
    scopeSub.launch {
        loginpageBottom.animateTo(ModalBottomSheetValue.Hidden)

    }
    billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener)
        .enablePendingPurchases().build()
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                println("Billing Client Connected")
                queryProduct(productId, activity)
            } else {
                println("Billing Client Connection Failure")
            }
        }

        override fun onBillingServiceDisconnected() {
            println("Billing Client Connection Lost")
        }
    })
}


private fun queryProduct(productId: String, actvitys: MainActivity) {
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
        ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build())).build()

    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams)
    { billingResult, productDetailsList ->
        if (productDetailsList.isNotEmpty()) {
            println("Product Detailed $productDetailsList")
            productDetails = productDetailsList[0]
            makePurchase(actvitys)
            actvitys.runOnUiThread {
                onProductDetailsReceived()
            }
        } else {
            Log.i("TAG", "onProductDetailsResponse: No products")
        }
    }
}


fun makePurchase(activity: MainActivity) {

    // Launch the billing flow after a short delay
    Handler(Looper.getMainLooper()).postDelayed({
        loadinDialog.value=  false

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
        billingClient!!.launchBillingFlow(activity, billingFlowParam)

    },5000)


}

private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
    // Handle the result

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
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

fun  completePurchase(item : Purchase) {
    purchase = item

    utils.sharedHelper.putBoolean(utils.activity as Context, utils.subscriptionEnable, true)
    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        println("Item Purchaaged $purchase")
        createSubscrption(utils.activity)
        var calendar:Calendar
        when(clickCard){
            0->{
                calendar =Calendar.getInstance()
                calendar!!.setTimeInMillis(purchase.purchaseTime)
                    utils.sharedHelper.putLong(utils.activity as Context,
                        "subcribtion_purchage_time",
                        calendar.timeInMillis)

                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3)
                        utils.sharedHelper.putInt(utils.activity as Context,
                            "subcribtion_rewared_ads_enable",
                            2)
                println("Calender Completed ${calendar!!.timeInMillis}")
                utils.sharedHelper.putLong(utils.activity as Context,
                    "subcribtion_valid",
                    calendar!!.timeInMillis)
                utils.sharedHelper.putString(utils.activity as Context,
                    "subcribtion_date",
                    "You have subscribed 3 month subscription")
            }
            1-> {
                calendar =Calendar.getInstance()
                calendar!!.setTimeInMillis(purchase.purchaseTime)
                    utils.sharedHelper.putLong(utils.activity as Context,
                        "subcribtion_purchage_time",
                        calendar.timeInMillis)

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

                calendar =Calendar.getInstance()
                calendar!!.setTimeInMillis(purchase.purchaseTime)
                    utils.sharedHelper.putLong(utils.activity as Context,
                        "subcribtion_purchage_time",
                        calendar.timeInMillis)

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


        utils.navControllerrs.navigate("${Screen.home.route}/${null} /${null} /${null} /${null}")


    }
}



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
@Composable
fun rewaredAds(mainActivity: MainActivity, adsViewModel: AdsViewModel, adsShow: MutableState<Boolean>) {
    if (adsShow.value){
        val rewardedAdid = utils.sharedHelper.getString(utils.activity as Context, utils.rewardedAdid)!!

        RewardAdsSection(adsViewModel,
            rememberCustomRewardAd(rewardedAdid.toString(),{
                adsViewModel!!.updateRewardAdState(AdState(false, true, it.message))
            },{
                adsViewModel!!.updateRewardAdState(AdState(true))

            },object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    adsViewModel!!.updateRewardAdState(AdState(false, true, adError.message))
                }
            })
        )
    }
}
