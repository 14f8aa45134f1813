package com.ss.android.notification.entity

import androidx.annotation.StringRes
import world.social.group.video.share.R

/**
 * The notification lists, by the list_id the server takes: each with its tab name for events, the
 * action its rows tell of, and the text shown while it is empty.
 */
enum class ListType(
    val value: Int,
    val tabName: String,
    @StringRes val notify_action: Int,
    @StringRes val placeHolderTextId: Int
) {
    All(0, "all", R.string.notification_action_all, R.string.notification_empty_all),
    LikeV2(1, "like", R.string.notification_action_like, R.string.notification_empty_like),
    CommentV2(2, "comment", R.string.notification_action_comment, R.string.notification_empty_comment),
    MentionV2(3, "mention", R.string.notification_action_mention, R.string.notification_empty_mention),
    Save(4, "save", R.string.notification_action_save, R.string.notification_empty_save),
    Repost(5, "repost", R.string.notification_action_repost, R.string.notification_empty_repost),
    Share(7, "share", R.string.notification_action_share, R.string.notification_empty_share),
    Official(8, "official", R.string.notification_action_official, R.string.notification_empty_official),
    SystemV2(9, "system", R.string.notification_action_system, R.string.notification_empty_system);

    companion object {
        /** An unknown or missing id is the list of all notifications. */
        @JvmStatic
        fun fromValue(value: Int?): ListType = values().firstOrNull { it.value == value } ?: All
    }
}
