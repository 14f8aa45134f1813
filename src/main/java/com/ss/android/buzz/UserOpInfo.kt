/*
 * Gson model holding a user name, an operation type and a time, all nullable.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class UserOpInfo(
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("op_type")
    var opType: String? = null,
    @SerializedName("time")
    var time: Long? = null
)
