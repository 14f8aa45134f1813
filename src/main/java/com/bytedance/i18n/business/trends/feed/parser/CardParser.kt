package com.bytedance.i18n.business.trends.feed.parser

import com.ss.android.utils.GsonProvider

/**
 * The card model of a stream's protobuf card: its fields carry the JSON names of the card's
 * fields, so the card is read as that JSON. A null card gives [defValue].
 */
inline fun <reified T> Any?.toModel(defValue: T?): T? {
    this ?: return defValue
    val gson = GsonProvider.getGson()
    return gson.fromJson(gson.toJsonTree(this), T::class.java)
}
