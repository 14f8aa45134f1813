/*
 * Creates and binds the row view for one admin panel entry, and forwards debounced taps on that
 * row to the shared listener.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.TopicAdminPanel
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class TopicAdminPanelBinder(private val itemListener: TopicAdminPanelListener) : ItemViewBinder<TopicAdminPanel, TopicAdminPanelViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicAdminPanelViewHolder {
        return TopicAdminPanelViewHolder(inflater, parent, R.layout.trendstopic_view_topic_admin_panel)
    }

    override fun onBindViewHolder(vh: TopicAdminPanelViewHolder, item: TopicAdminPanel) {
        vh.bindPanel(item)
        // A new listener is set on every bind and replaces the old one, so a recycled row reports
        // the item it now shows.
        vh.itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                // Taps without a view are dropped.
                if (view != null) {
                    itemListener.bindAdminPanel(item)
                }
            }
        })
    }
}
