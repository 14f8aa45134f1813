package com.bytedance.i18n.foundation.init.godzilla.setting.model

import com.google.gson.annotations.SerializedName

/** A known crash as the settings describe it: where it is thrown, and what to do about it. */
class CrashPortraitConfig {
    @SerializedName("crash_type")
    var crashType: String? = null

    @SerializedName("exception_class")
    var exceptionClass: String? = null

    @SerializedName("exception_message")
    var exceptionMessage: String? = null

    @SerializedName("class_name")
    var className: String? = null

    @SerializedName("method_name")
    var methodName: String? = null

    @SerializedName("thread_name")
    var threadName: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null

    @SerializedName("device_model")
    var deviceModel: String? = null

    @SerializedName("action")
    var action: String? = null
}
