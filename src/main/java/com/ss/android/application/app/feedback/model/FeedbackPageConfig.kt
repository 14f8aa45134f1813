package com.ss.android.application.app.feedback.model

import com.google.gson.annotations.SerializedName

/** A survey's web page, as the server's business config for the survey gives it. */
class FeedbackPageConfig(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null
)
