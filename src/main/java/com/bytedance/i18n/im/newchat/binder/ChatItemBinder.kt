/*
 * Connects UserItem entries to ChatItemViewHolder rows for the multitype adapter: each row's
 * holder is built from the parent, then bound with that item's user.
 */
package com.bytedance.i18n.im.newchat.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.im.newchat.item.UserItem
import me.drakeet.multitype.ItemViewBinder

class ChatItemBinder : ItemViewBinder<UserItem, ChatItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatItemViewHolder {
        return ChatItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ChatItemViewHolder, item: UserItem) {
        holder.bind(item.user)
    }
}
