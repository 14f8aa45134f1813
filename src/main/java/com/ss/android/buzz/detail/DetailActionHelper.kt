package com.ss.android.buzz.detail

import com.ss.android.buzz.eventbus.ArticleActionEvent
import org.greenrobot.eventbus.EventBus

/** What the detail page does when the user acts on the post from its action bar. */
object DetailActionHelper {
    /** A tap on like turns the like of the post over; wasLiked is the state before the tap. */
    fun onLikeAction(wasLiked: Boolean, groupId: Long) {
        EventBus.getDefault().post(ArticleActionEvent.Like(groupId, !wasLiked))
    }
}
