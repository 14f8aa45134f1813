/*
 * Holds a Gson-mapped user profile, with defaults so the mappers can build partly filled instances
 * from the id and connects alone. traceId is @Transient, so Gson neither reads it from JSON nor
 * writes it.
 */
package com.ss.android.buzz.login

import com.google.gson.annotations.SerializedName
import com.ss.android.application.social.connect.SocialBinding

class UserProfileData(
    @SerializedName("user_id")
    val userID : Long = 0,
    @SerializedName("user_id_str")
    val userIdStr : String? = null,
    @SerializedName("name")
    val name : String? = null,
    @SerializedName("screen_name")
    val screenName : String? = null,
    @SerializedName("mobile")
    val mobile : String? = null,
    @SerializedName("new_user")
    val newUser : Int = 0,
    @SerializedName("description")
    val description : String? = null,
    @SerializedName("avatar_url")
    val avatarUrl : String? = null,
    @SerializedName("error_code")
    val errorCode : String? = null,
    @SerializedName("search_id")
    val search_id : String? = null,
    @SerializedName("connects")
    val connects : List<SocialBinding>? = null,
    @SerializedName("pendant")
    val pendant : String? = null,
    @Transient
    val traceId : String = ""
) {
    /**
     * An expired session is detected only by the literal name value "session_expired", not by
     * errorCode, so a profile with any other name is treated as live.
     */
    fun isSessionExpired() = "session_expired" == name
}
