package com.ss.android.bean.nativeprofile

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.profile.data.BuzzProfile

/** The users recommended to follow beside a profile or a post; an empty model has none. */
class RecommendFollowModel(
    @field:SerializedName("follow_recommends")
    var followRecommendsList: List<BuzzProfile>? = null,
    @field:SerializedName("media_id")
    var mediaId: Long = 0,
    @field:SerializedName("group_id")
    var groupId: Long = 0
)
