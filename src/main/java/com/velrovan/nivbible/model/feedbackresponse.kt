package com.velrovan.nivbible.model

/** Reply to a sent feedback (POST api/feedback): result "1" and the stored feedback's id. */
data class feedbackresponse(
    val result: String,
    val msg: String,
    val feedback_id: String
)
