package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/** One actor's avatar in a notification that gathers several actors. */
class NotificationAvatarItem {
    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("icon_json")
    var iconJson: String? = null
}
