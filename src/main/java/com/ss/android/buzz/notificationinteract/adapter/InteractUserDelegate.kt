/*
 * Connects InteractUserItem rows to user holders, passing the shared InteractionCallback to each
 * bind and releasing a holder's follow presenter when RecyclerView recycles it.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notificationinteract.presenter.InteractionCallback

/*
* 定义一个ItemBinder，用于绑定数据和创建ViewHolder的关系
* */
class InteractUserDelegate(var presenter: InteractionCallback) :
    InteractItemBinder<InteractUserItem, InteractUserViewHolder>() {

    /**
     * Unbinding here pairs with the presenter created in bind, so it is detached before the holder
     * is reused for another user.
     */
    override fun onViewRecycled(viewHolder: InteractUserViewHolder) {
        viewHolder.release()
    }

    override fun onBindViewHolder(viewHolder: InteractUserViewHolder, item: InteractUserItem) {
        viewHolder.bind(item, presenter)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): InteractUserViewHolder {
        return InteractUserViewHolder(inflater, parent)
    }
}
