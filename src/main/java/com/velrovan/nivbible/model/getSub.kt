package com.velrovan.nivbible.model

/** The user's subscription (GET api/subscription). result "1" = the user has one; else error says why. */
data class getSub(
    val result: String,
    val error: String,
    val data: getSubData
)

/**
 * startdate/enddate are epoch milliseconds as Strings; durationtype is the month_duration sent
 * with the purchase ("2" 3 months, "4" 6 months, "5" 1 year as the purchase actions send it).
 */
data class getSubData(
    val startdate: String,
    val enddate: String,
    val durationtype: String
)

/** Reply to a recorded purchase (POST api/subscription); data is the stored subscription. */
data class createSub(
    val result: String,
    val error: String,
    val data: getSubData?
)
