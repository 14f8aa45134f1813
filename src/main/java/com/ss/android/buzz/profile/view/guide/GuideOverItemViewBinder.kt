/*
 * Binds GuideOverItem entries to GuideOverViewHolder, inflating the completion layout and passing
 * the hideView callback into each holder.
 */
package com.ss.android.buzz.profile.view.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * @Description 资料填写完后显示的view
 */
class GuideOverItemViewBinder constructor(private val hideView: () -> Unit) :
    ItemViewBinder<GuideOverItem, GuideOverViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GuideOverViewHolder {
        return GuideOverViewHolder(
            inflater.inflate(
                R.layout.profile_layout_profile_guide_over_item_view,
                parent,
                false
            ), hideView
        )
    }

    override fun onBindViewHolder(holder: GuideOverViewHolder, item: GuideOverItem) {
        // The item's contents are not read; every bind calls dismissGuide, which replays the
        // animation and rewrites the stored setting again.
        holder.dismissGuide()
    }
}
