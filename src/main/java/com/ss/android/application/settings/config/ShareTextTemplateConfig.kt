package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * The text that goes with a share: the server's template, else the default text, which by default
 * is the link to the shared page ({landingPage}, filled in when the text is packed).
 */
class ShareTextTemplateConfig(
    @SerializedName("default_text")
    val defaultText: String = "{landingPage}",
    @SerializedName("template")
    val templateText: String? = null
) {
    fun template(): String = templateText ?: defaultText

    fun defaultTemplate(): String = defaultText
}
