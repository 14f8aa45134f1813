/*
 * Holds a mutable date and count pair that Gson fills from the date and count keys, both
 * defaulting to 0; equality and hashing use both fields, so changing either one changes the hash.
 */
package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

class PopLoginGroupConfig(
    @SerializedName("date")
    var date: Long = 0L,
    @SerializedName("count")
    var count: Int = 0) {
    override fun toString(): String {
        return "FeedDownloadClickPopLoginConfig(date=$date, count=$count)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PopLoginGroupConfig) {
            return false
        }
        return this.date == other.date && this.count == other.count
    }

    override fun hashCode(): Int {
        return (date.hashCode() * 31) + count
    }
}
