/*
 * Gson model for a resource id and text, both null when absent.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class ReplaceDiggResource(
    @SerializedName("resource_id")
    var resourceId: Long? = null,
    @SerializedName("text")
    var text: String? = null
) {
    /**
     * Labels the output with a name that differs from the class name.
     */
    override fun toString(): String {
        return "ResourceToReplaceDefaultDigg(resourceId=$resourceId, text=$text)"
    }
}
