package com.bytedance.i18n.ugc.publish.simple.base.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The function pages that open below the text of a simple publish page. */
@Parcelize
enum class FunctionType : Parcelable {
    MENTION,
    PRIVACY,
    TOPIC
}
