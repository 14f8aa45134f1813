/*
 * Inflates one friend row of the new-chat list and fills it from a SubscribeUserInfo with the
 * avatar, the name, a mutual marker and a tap that opens the conversation with that user. The
 * layout's views are reached through the synthetic imports via containerView, which is itemView.
 */
package com.bytedance.i18n.im.newchat.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo
import com.ss.android.buzz.util.setOnDebouncedClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.im_new_chat_friend_item.*
import world.social.group.video.share.R

class ChatItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(
    inflater.inflate(R.layout.im_new_chat_friend_item, parent, false)), LayoutContainer {
    override val containerView: View
        get() = itemView

    fun bind(user: SubscribeUserInfo) {
        iv_avatar.loadAvatar(
            user.iconUrl, "im", "im_new_chat_data",
            world.social.group.video.share.R.drawable.common_avatar_ic_user_avatar_default
        )
        tv_name.text = user.name
        // Only an isFollowed value of exactly 1 shows the mutual marker; 0 or any other number
        // hides it with GONE, so it takes no space.
        iv_mutual.visibility = when (user.isFollowed) {
            1L -> View.VISIBLE
            else -> View.GONE
        }

        // The listener is set again on every bind, so a recycled row opens the user it last
        // showed.
        itemView.setOnDebouncedClickListener {
            openUrlWithCallback(
                "//im/conversation_detail",
                itemView.context
            ) {
                // The id travels as text; a userId of 42 is put in the bundle as "42".
                putString("user_id", "${user.userId}")
                putString("enter_im_from", "msg_new")
            }
        }
    }
}
