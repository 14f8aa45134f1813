package com.ss.android.common.api

import android.content.Context
import com.ss.android.network.error.NetworkErrorUtils
import org.json.JSONObject

/** Reads the app server's answers: whether one succeeded, and the error code of a failed request. */
object ApiResultHelper {
    @JvmStatic
    fun isSuccess(json: JSONObject?): Boolean = json != null && "success" == json.optString("message")

    @JvmStatic
    fun parseErrorCode(context: Context?, throwable: Throwable): Int = NetworkErrorUtils.getErrorCode(context, throwable)
}
