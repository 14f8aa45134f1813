/*
 * Holds two Gson-mapped flags, "follow" defaulting to false and "favourite" defaulting to true,
 * which callers can only read through getters.
 */
package com.ss.android.application.app.settings.model

import com.google.gson.annotations.SerializedName

class FollowFavouriteSetting {
    @SerializedName("follow")
    private var followEnable: Boolean = false

    @SerializedName("favourite")
    private var favourateEnable: Boolean = true

    fun getFavourateEnable() = favourateEnable
    fun getFollowEnable() = followEnable

    companion object
}
