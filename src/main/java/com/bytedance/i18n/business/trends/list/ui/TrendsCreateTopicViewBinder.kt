/*
 * Builds the create-topic row in code as one centered text view. A tap opens the address that the
 * settings' create-topic config returns, read when the tap happens rather than at bind time, so a
 * changed config applies without rebinding.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.store.TrendsListStore
import com.bytedance.i18n.business.trends.model.TrendsCreateTopicFilter
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxInt
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The last row of the trends list: it offers to create a topic, through the page that the
 * create-topic config points at.
 */
class TrendsCreateTopicViewBinder(listStore: TrendsListStore) :
    ItemViewBinder<TrendsCreateTopicFilter, TrendsCreateTopicViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            // The row takes the full width and a fixed height of 64 dp, converted to pixels for
            // the device's density.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64.dpToPxInt())
            gravity = Gravity.CENTER
            setText(R.string.trends_create_topic)
        })

    override fun onBindViewHolder(holder: ViewHolder, item: TrendsCreateTopicFilter) {
        // Each bind sets a new listener that replaces the last one. The debounce drops taps that
        // come within the default interval of the previous tap, so a quick double tap opens the
        // page once.
        holder.itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                openUrlSimple(ClassRegistry.require(BuzzSettings3::class.java, 513, 2).getCreateTopicConfig())
            }
        })
    }

    /**
     * Holds only the item view; the row has no child views to look up.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
