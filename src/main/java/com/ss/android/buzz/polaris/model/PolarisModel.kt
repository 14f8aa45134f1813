package com.ss.android.buzz.polaris.model

import com.google.gson.annotations.SerializedName

/**
 * The read task's config as PolarisTaskState keeps it: the texts of the big red packet invite
 * dialog (the title takes the user's name as its format argument).
 */
class PolarisModel {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("invite_code_hint")
    var inviteCodeHint: String? = null

    @SerializedName("earnings_text")
    var earningsText: String? = null

    @SerializedName("prefix_text")
    var prefixText: String? = null

    @SerializedName("earnings_font_size")
    var earningsFontSize: String? = null

    @SerializedName("button_text")
    var buttonText: String? = null
}
