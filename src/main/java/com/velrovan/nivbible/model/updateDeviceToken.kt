package com.velrovan.nivbible.model

/** Reply to the device push-token update (POST api/device-token); only logged by the splash. */
data class updateDeviceToken(
    val status: String,
    val msg: String
)
