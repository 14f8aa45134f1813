/*
 * Binds the new-followers summary row: a title chosen by data.type, a MultiAvatarView fed from the
 * bean's avatars and count, and a click handler. A click routes to the sub-notification page, asks
 * the listener to refresh, hides the avatars and reports the tab entry.
 */
package com.ss.android.buzz.notification.base.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.router.Router
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionOfNotificationListener
import com.ss.android.notification.entity.NewFollowersBean
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class NewFollowersViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.notification_layout_new_followers_item, parent, false)) {

    /**
     * The type "new_follower" selects string az4 and the code 500 in both the route parameter and
     * the report; any other type selects az5 and the code 6.
     */
    fun bind(data: NewFollowersBean, listener: CollectionOfNotificationListener) {
        itemView.let {
            it.findViewById<SSTextView>(R.id.tv_follow_text).let { textView ->
                textView.text = AppContextHolder.instance().application()?.resources?.getString(
                    if (data.type == "new_follower") {
                        R.string.az4
                    } else {
                        R.string.az5
                    }
                )
            }
            // When avatars is null, setAvatars is not called, so the avatar view keeps whatever
            // state an earlier bind left.
            data.avatars?.let { avatarList ->
                it.findViewById<MultiAvatarView>(R.id.multi_avatar_view).setAvatars(
                    avatarList, data.count
                )
            }
            it.setOnClickListener {
                Router.build(itemView.context, "//buzz/sub_notification")
                    .withParam("type", if (data.type == "new_follower") {
                        500
                    } else {
                        6
                    })
                    .withParam("enter_from", "click")
                    .open()
                // The listener is notified after the route opens, and the avatars are hidden at
                // once instead of waiting for a new bind.
                listener.onUpdate()
                itemView.findViewById<MultiAvatarView>(R.id.multi_avatar_view).visibility = View.GONE

                NotificationEventReporter.reportEnterTab(
                    if (data.type == "new_follower") {
                        500
                    } else {
                        6
                    },
                    "all_head")
            }
        }
    }
}
