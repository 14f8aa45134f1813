/*
 * Turns a SingleHobbyModel into a one-hobby list row for a multitype RecyclerView adapter.
 * onCreateViewHolder inflates the one-item layout into an InterestOneViewHolder. onBindViewHolder
 * then finds the InterestItemView with id interest_one in that row and hands it the model's hobby.
 */
package com.ss.android.buzz.hobbies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.hobbies.holder.InterestOneViewHolder
import com.ss.android.buzz.hobbies.model.SingleHobbyModel
import com.ss.android.buzz.hobbies.view.InterestItemView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class InterestOneViewBinder : ItemViewBinder<SingleHobbyModel, InterestOneViewHolder>() {
    override fun onBindViewHolder(viewHolder: InterestOneViewHolder, item: SingleHobbyModel) {
        bindItem(viewHolder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): InterestOneViewHolder {
        return createViewHolder(inflater, viewGroup)
    }

    private fun createViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): InterestOneViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the layout params resolve against it.
        val view = inflater.inflate(R.layout.entrance_one_item_interest_layout, viewGroup, false)
        return InterestOneViewHolder(view)
    }

    private fun bindItem(viewHolder: InterestOneViewHolder, item: SingleHobbyModel) {
        // The lookup runs on every bind, because the holder keeps no reference to this view.
        val oneObj = viewHolder.itemView.findViewById<InterestItemView>(R.id.interest_one)
        oneObj.bindHobby(item.hobby)
    }

}
