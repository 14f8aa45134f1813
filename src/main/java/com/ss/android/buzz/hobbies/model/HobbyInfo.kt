/*
 * Hobby record mapped by Gson; position and rank sit in the class body, so equals and hashCode
 * ignore them.
 */
package com.ss.android.buzz.hobbies.model

import com.google.gson.annotations.SerializedName

data class HobbyInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("tag") val tag: String,
    @SerializedName("name") val name: String
) {
    var position: Int? = null

    var rank: Int? = null
}
