/*
 * Upload reply; submitInterests treats only a message of "success" as success.
 */
package com.ss.android.buzz.hobbies.model

import com.google.gson.annotations.SerializedName

class HobbyResponse(
    @SerializedName("message") val msg: String? = null,
    @SerializedName("server_time") val serverTime: String? = null
)
