package com.velrovan.nivbible.view

import android.content.Context
import android.net.ConnectivityManager

/** True when the device has a connected network. */
fun checkForInternet(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is deprecated. When there is no active network it is null, which gives
    // false.
    @Suppress("DEPRECATION")
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
