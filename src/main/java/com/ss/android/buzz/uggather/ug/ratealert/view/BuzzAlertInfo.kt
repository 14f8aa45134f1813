package com.ss.android.buzz.uggather.ug.ratealert.view

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A rate alert as the server sends it: its texts, and for each of its three ways out a link to open and an action name. */
@Parcelize
data class BuzzAlertInfo(
    @SerializedName("alert_id") val alertId: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("button_schema") val buttonSchema: String? = null,
    @SerializedName("button_action") val buttonAction: String? = null,
    @SerializedName("cancel_text") val cancelText: String? = null,
    @SerializedName("cancel_schema") val cancelSchema: String? = null,
    @SerializedName("cancel_action") val cancelAction: String? = null,
    @SerializedName("close_schema") val closeSchema: String? = null,
    @SerializedName("close_action") val closeAction: String? = null
) : Parcelable
