/*
 * Gson model of a content source and whether the user subscribes to it, with a bracketed toString.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class SourceInfo(
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("icon_url")
    var icon_url: String? = "",
    @SerializedName("source_id")
    var source_id: Long = 0,
    @SerializedName("source_name")
    var source_name: String = "",
    @SerializedName("user_subscription")
    var subscribed: Int = 0,
    @SerializedName("user_auth_info")
    var auth_infos: String? = ""
) {
    /**
     * Only the value 1 counts as subscribed; 0, 2 or any other number reads as false.
     */
    val isSubscribed: Boolean
        get() {
            return subscribed == 1
        }

    /**
     * Some printed labels differ from the property names, for example subscribed shows as
     * hasSubscribed, and a null description prints as null.
     */
    override fun toString(): String {
        val sb = StringBuilder("[")
        sb.append("description: ")
            .append(this.description)
            .append(", iconUrl: ")
            .append(this.icon_url)
            .append(", sourceId: ")
            .append(this.source_id)
            .append(", sourceName: ")
            .append(this.source_name)
            .append(", hasSubscribed: ")
            .append(this.subscribed)
            .append(", user_auth_info: ")
            .append(this.auth_infos)
            .append("]")
        return sb.toString()
    }
}
