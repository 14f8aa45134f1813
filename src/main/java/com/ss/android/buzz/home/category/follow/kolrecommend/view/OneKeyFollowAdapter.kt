/*
 * Binds recommend card items in a multitype list to one-key follow rows. Each holder gets the
 * adapter's activity, which it needs to reach the follow view model, and binding passes the card
 * straight to the holder.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RecommendCard
import me.drakeet.multitype.ItemViewBinder

/**
 * The activity may be null; the rows still render, but their clicks then change nothing.
 */
class OneKeyFollowAdapter(val activity: FragmentActivity?) : ItemViewBinder<RecommendCard, OneKeyFollowViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup) =
            createHolder(inflater, group)

    override fun onBindViewHolder(holder: OneKeyFollowViewHolder, item: RecommendCard) =
            bindHolder(holder, item)

    private fun createHolder(inflater: LayoutInflater, parent: ViewGroup) =
            OneKeyFollowViewHolder(inflater, parent, activity)

    private fun bindHolder(holder: OneKeyFollowViewHolder, model: RecommendCard) {
        holder.bind(model)
    }
}
