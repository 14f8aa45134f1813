package com.ss.android.buzz.privacy.model

import com.google.gson.annotations.SerializedName

/** What the server hands out for the notice of updated terms: its texts and the terms' version. */
class TermUpdateDialogBusinessData(
    @SerializedName("title")
    val title: String? = null,
    /** The body, as HTML: its links open the privacy page. */
    @SerializedName("content")
    val content: String? = null,
    /** The text of the button that opens the terms. */
    @SerializedName("link_desc")
    val linkDesc: String? = null,
    @SerializedName("agree_text")
    val agreeDesc: String? = null,
    @SerializedName("proto_version")
    val protoVersion: Int? = null
) {
    fun title(): String? = title

    fun content(): String? = content

    fun detailsText(): String = linkDesc ?: ""

    fun agreeText(): String = agreeDesc ?: "OK"

    fun protoVersion(): Int? = protoVersion
}
