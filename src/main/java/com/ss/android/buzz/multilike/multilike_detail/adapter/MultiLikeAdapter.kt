/*
 * Binds UserItem rows in a multitype list to MultiLikeDataViewHolder. Each new holder gets the
 * event helper, tab position and userId given to this binder, and is then filled by bind.
 */
package com.ss.android.buzz.multilike.multilike_detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.multilike.multilike_detail.model.UserItem
import com.ss.android.buzz.multilike.multilike_detail.viewholder.MultiLikeDataViewHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class MultiLikeAdapter(val eventParamHelper: EventParamHelper, val position: Int, val userId: Int) :
    ItemViewBinder<UserItem, MultiLikeDataViewHolder>() {

    override fun onViewRecycled(
        viewHolder: MultiLikeDataViewHolder
    ) {
        // This runs when the list recycles a row, so the holder's follow presenter is released and
        // its avatar cleared before reuse.
        viewHolder.unbind()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MultiLikeDataViewHolder {
        return MultiLikeDataViewHolder(eventParamHelper, position, userId, inflater, parent)
    }

    override fun onBindViewHolder(
        viewHolder: MultiLikeDataViewHolder,
        baseItem: UserItem
    ) = viewHolder.bind(baseItem)
}
