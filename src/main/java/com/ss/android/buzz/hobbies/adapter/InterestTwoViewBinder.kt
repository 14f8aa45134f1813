/*
 * Works like the single-item binder, but for a HobbyPairModel. The two-item layout holds two
 * InterestItemViews, interest_one and interest_two. Each bind fills the first with hobby1 and the
 * second with hobby2, so one list row shows two hobbies.
 */
package com.ss.android.buzz.hobbies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.hobbies.holder.InterestTwoViewHolder
import com.ss.android.buzz.hobbies.model.HobbyPairModel
import com.ss.android.buzz.hobbies.view.InterestItemView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class InterestTwoViewBinder : ItemViewBinder<HobbyPairModel, InterestTwoViewHolder>() {
    override fun onBindViewHolder(viewHolder: InterestTwoViewHolder, item: HobbyPairModel) {
        bindItem(viewHolder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): InterestTwoViewHolder {
        return createViewHolder(inflater, viewGroup)
    }

    private fun createViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): InterestTwoViewHolder {
        val view = inflater.inflate(R.layout.entrance_two_item_interest_layout, viewGroup, false)
        return InterestTwoViewHolder(view)
    }

    private fun bindItem(viewHolder: InterestTwoViewHolder, item: HobbyPairModel) {
        // Both views are looked up again on each bind, since InterestTwoViewHolder stores no
        // references to them.
        val oneObj = viewHolder.itemView.findViewById<InterestItemView>(R.id.interest_one)
        oneObj.bindHobby(item.hobby1)
        val twoObj = viewHolder.itemView.findViewById<InterestItemView>(R.id.interest_two)
        twoObj.bindHobby(item.hobby2)
    }
}
