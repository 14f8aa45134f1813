package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * The text that goes with a share: the server's template, else the default text.
 */
class ShareTextTemplateConfig(
    @SerializedName("default_text")
    val defaultText: String = "",
    @SerializedName("template")
    val templateText: String? = null
) {
    fun template(): String = templateText ?: defaultText

    fun defaultTemplate(): String = defaultText
}
