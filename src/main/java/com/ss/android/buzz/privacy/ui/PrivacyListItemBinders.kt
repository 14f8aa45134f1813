/*
 * Binders for three row kinds of the privacy list, which a multitype adapter picks by item class.
 * The block list and feedback rows share one layout and one view holder type. They differ only in
 * that the block list row opens its route when tapped. The safety row is a divider inflated once,
 * with nothing to bind.
 */
package com.ss.android.buzz.privacy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.Router
import com.ss.android.buzz.privacy.model.BlockListItem
import com.ss.android.buzz.privacy.model.FeedbackItem
import com.ss.android.buzz.privacy.model.SafetySettingsItem
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** The block list row: its title, and a tap opens its route. */
class BlockListItemViewBinder : ItemViewBinder<BlockListItem, SecondPageBinder.SecondPageViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SecondPageBinder.SecondPageViewHolder(inflater.inflate(R.layout.privacy_second_page_item, parent, false))

    override fun onBindViewHolder(holder: SecondPageBinder.SecondPageViewHolder, item: BlockListItem) {
        holder.titleView.text = item.title
        // Each bind replaces the listener, so a recycled holder opens the route of the item bound
        // last; the context comes from the tapped view.
        holder.itemView.setOnClickListener { Router.buildRoute(it.context, item.route).open() }
    }
}

/** A group's title. */
class FeedbackItemViewBinder : ItemViewBinder<FeedbackItem, SecondPageBinder.SecondPageViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SecondPageBinder.SecondPageViewHolder(inflater.inflate(R.layout.privacy_second_page_item, parent, false))

    override fun onBindViewHolder(holder: SecondPageBinder.SecondPageViewHolder, item: FeedbackItem) {
        // No listener is set here, so this row only shows its title.
        holder.titleView.text = item.title
    }
}

/** The gap above the safety group. */
class SafetySettingsItemViewBinder : ItemViewBinder<SafetySettingsItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.privacy_account_suggestion_divider, parent, false)) {}

    /**
     * The divider carries no data, so binding does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SafetySettingsItem) {
    }
}
