package com.ss.android.application.relation

import com.google.gson.annotations.SerializedName

/**
 * The source that an article's reader can subscribe to: its id and whether the reader is
 * subscribed.
 */
class FbRelationConfig {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("is_subscribed")
    var isSubscribed: Boolean = false

    fun subscribe() {
        isSubscribed = true
    }
}
