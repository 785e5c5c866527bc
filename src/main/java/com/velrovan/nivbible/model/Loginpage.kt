package com.velrovan.nivbible.model

/** Reply to sign-in (POST api/login). result is the Int 1 on success; error is set otherwise. */
data class Loginpage(
    val result: Int,
    val error: String,
    val data: Logindata
)

/** The signed-in user's id and profile, stored in preferences by the subscription screen. */
data class Logindata(
    val user_id: String,
    val profile_image_url: String,
    val email: String,
    val token: String,
    val name: String
)
