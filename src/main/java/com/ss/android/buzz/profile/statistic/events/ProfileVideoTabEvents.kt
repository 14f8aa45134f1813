package com.ss.android.buzz.profile.statistic.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The events of the profile's video tab: its just-watched bar and its guide. Each carries where the
 * page was entered from, the category, and the follow relation between the viewer and the profile.
 */
open class ProfileVideoTabEvent(
    @SerializedName("enter_from") val enterFrom: String?,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("is_self") val isSelf: String,
    @SerializedName("is_follow") val isFollow: String,
    @SerializedName("is_followed") val isFollowed: String
) : AsyncEvent()

class JustWatchedShowEvent(enterFrom: String?, categoryName: String, isSelf: String, isFollow: String, isFollowed: String) :
    ProfileVideoTabEvent(enterFrom, categoryName, isSelf, isFollow, isFollowed) {
    override fun eventName(): String = "just_watched_show"
}

class JustWatchedClickEvent(enterFrom: String?, categoryName: String, isSelf: String, isFollow: String, isFollowed: String) :
    ProfileVideoTabEvent(enterFrom, categoryName, isSelf, isFollow, isFollowed) {
    override fun eventName(): String = "just_watched_click"
}

class VideoTabGuideShowEvent(enterFrom: String?, categoryName: String, isSelf: String, isFollow: String, isFollowed: String) :
    ProfileVideoTabEvent(enterFrom, categoryName, isSelf, isFollow, isFollowed) {
    override fun eventName(): String = "video_tab_guide_show"
}

class VideoTabGuideClickEvent(enterFrom: String?, categoryName: String, isSelf: String, isFollow: String, isFollowed: String) :
    ProfileVideoTabEvent(enterFrom, categoryName, isSelf, isFollow, isFollowed) {
    override fun eventName(): String = "video_tab_guide_click"
}

/** How long the profile took to load, and whether it loaded (1) or failed (0). */
class ProfileLoadDurationEvent(
    @SerializedName("duration") val duration: Long,
    @SerializedName("is_success") val isSuccess: Int
) : AsyncEvent() {
    override fun eventName(): String = "profile_load_duration"
}
