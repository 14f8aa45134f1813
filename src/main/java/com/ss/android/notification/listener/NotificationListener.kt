package com.ss.android.notification.listener

import com.ss.android.notification.entity.NotificationBean

/**
 * What the rows of a notification list tell their page: that a row is bound, shown or tapped. A
 * tap on a row, an avatar or a link opens its url (a user's profile or another page) through
 * [openUserProfile]; a show or a click of a row is reported by its log_pb.
 */
interface NotificationListener {
    fun onItemBound(data: NotificationBean) {}

    fun onItemUnbound(data: NotificationBean) {}

    /** Reports that the row of type logTimeTag with this log_pb is shown. */
    fun reportCollectionEvent(itemId: String?, logTimeTag: Int?)

    /** Reports a click on the row msgId of type logTimeTag. */
    fun reportCollectionEventWithLogPb(itemId: Long, logTimeTag: Int, logPb: String)

    fun openUserProfile(
        userName: String?, avatarUrl: String?, url: String,
        userId: Long, isFollower: Boolean, messageId: Long,
        fansAmount: Long,
    )

    fun onNotificationShow(logPb: String?, type: Int?) = reportCollectionEvent(logPb, type)

    fun reportEntranceShow(logPb: String?, type: Int?) = reportCollectionEvent(logPb, type)

    fun onEntranceClick(msgId: Long, type: Int, logPb: String) = reportCollectionEventWithLogPb(msgId, type, logPb)

    fun openLink(userId: Long?, userName: String?, url: String) =
        openUserProfile(userName, null, url, userId ?: 0L, false, 0L, 0L)

    fun reportClick(userName: String?, avatarUrl: String?, url: String?, viaNode: Boolean = false) {
        url?.let { openUserProfile(userName, avatarUrl, it, 0L, false, 0L, 0L) }
    }

    fun onClick(userName: String?, avatarUrl: String?, url: String?) = reportClick(userName, avatarUrl, url)

    fun onItemClick(userName: String?, avatarUrl: String?, url: String?) = reportClick(userName, avatarUrl, url)

    fun onClickAvatar(userName: String?, avatarUrl: String?, url: String?) = reportClick(userName, avatarUrl, url)

    /** The user's own profile link tapped in a new-follower row; the row tells the follower count. */
    fun reportProfileClick(
        userId: Long, secUid: String?, url: String,
        fromNotification: Boolean, msgId: Long, fansAmount: Long,
    ) = openUserProfile(null, null, url, userId, fromNotification, msgId, fansAmount)

    /** A tap on the follow request header: 1 when its tip was showing, 0 when not. */
    fun onFollowRequestClick(status: Int) {}
}
