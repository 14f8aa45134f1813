package com.ss.android.buzz.notification.entrance.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.listener.NotificationListener

/**
 * The like and reply box under a like or comment notification: it shows whether the user liked
 * the comment, and shows it again when the notification changes.
 */
class LikeAndCommentReplyBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: NotificationListener? = null

    fun bind(data: NotificationBean, listener: NotificationListener) {
        this.listener = listener
        refresh(data, listener)
    }

    fun refresh(data: NotificationBean, listener: NotificationListener) {
        this.listener = listener
        isSelected = data.commentReplyInfo?.userDiggStatus == true
    }
}
