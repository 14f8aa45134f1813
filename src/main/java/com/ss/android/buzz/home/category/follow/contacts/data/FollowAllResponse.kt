package com.ss.android.buzz.home.category.follow.contacts.data

import com.google.gson.annotations.SerializedName

/**
 * The answer to following all contact friends at once: the ids of the users now followed.
 */
class FollowAllResponse(
    @SerializedName("user_ids")
    var userIds: List<Long>? = null
)
