/*
 * Adapter delegate that creates UserViewHolder rows and binds UserItem entries to them, passing
 * the shared SubscribeItemInfo to every bind. Bound holders are kept in a set, so releaseAll can
 * unbind all their follow presenters at once. Recycling removes a holder from the set and unbinds
 * it. Create, bind and recycle cast to UserViewHolder and UserItem, so any other type reaching
 * this delegate throws ClassCastException.
 */
package com.ss.android.buzz.subscribelist.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.subscribelist.item.SubscribeItemInfo

class SubscribeAdapter(var presenter: SubscribeItemInfo) : BaseSubscribeAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * A set, so binding the same reused holder again adds no duplicate entry.
     */
    val holders = mutableSetOf<UserViewHolder>()
    fun releaseAll() {
        holders.forEach {
            it.unbind()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recycleHolder(holder as UserViewHolder)
    }

    fun recycleHolder(holder: UserViewHolder) {
        holders.remove(holder)
        holder.unbind()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Any) {
        bindHolder(viewHolder as UserViewHolder, item as UserItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(inflater, parent)
    }

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): UserViewHolder {
        return UserViewHolder(inflater, parent)
    }

    fun bindHolder(viewHolder: UserViewHolder, baseItem: UserItem) {
        holders.add(viewHolder)
        viewHolder.bind(baseItem, presenter)
    }
}
