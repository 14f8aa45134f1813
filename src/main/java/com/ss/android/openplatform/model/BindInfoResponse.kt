package com.ss.android.openplatform.model

import com.google.gson.annotations.SerializedName

/** The authorization page's "data" payload: the bind info under "data". */
class BindInfoResponse<T>(
    @SerializedName("data")
    val data: T? = null
)
