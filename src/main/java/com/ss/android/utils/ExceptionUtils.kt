package com.ss.android.utils

import android.util.Log
import com.ss.android.utils.network.ServerRespException
import org.json.JSONObject

/** Helpers to report exceptions. */
object ExceptionUtils {
    /** The stack trace of the throwable as text, "" for null. */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)

    /** The throwable's message, or its class name where it has none. */
    @JvmStatic
    fun toMessage(throwable: Throwable): String = throwable.message ?: throwable.javaClass.name

    /** Throws where the JSON answer of a request does not report success. */
    @JvmStatic
    fun check(response: String) {
        val json = JSONObject(response)
        if (json.optString("message") != "success") {
            throw ServerRespException(json.optInt("error_code"), json.optString("error_message"), response)
        }
    }

    /** The error code a failed request reports: the class name of the throwable. */
    @JvmStatic
    fun getErrorCode(throwable: Throwable): String = throwable.javaClass.simpleName
}

/** The throwable's message, or its class name where it has none. */
val Throwable.errorMessage: String
    get() = ExceptionUtils.toMessage(this)
