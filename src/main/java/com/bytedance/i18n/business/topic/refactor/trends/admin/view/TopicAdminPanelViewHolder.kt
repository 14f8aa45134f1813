/*
 * Holds one admin panel row and fills its text and icon from an entry, leaving both empty when the
 * icon URL or name is missing.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.net.toUri
import com.bytedance.i18n.sdk.fresco.options.FrescoOptions
import com.ss.android.buzz.TopicAdminPanel
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.trendstopic_view_topic_admin_panel.*

class TopicAdminPanelViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    layoutId: Int
) : RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)), LayoutContainer {

    // Returning itemView lets the synthetic view lookups search this row.
    override val containerView: View?
        get() = itemView

    fun bindPanel(item: TopicAdminPanel) {
        // Reset first since the holder is recycled; an early return below then leaves the row
        // blank, as for a name of only spaces.
        tv_panel.text = ""
        ic_panel.visibility = View.INVISIBLE
        // Load icon
        val iconUri = item.iconUrl?.toUri() ?: return
        val itemName = item.name?.takeIf { it.isNotBlank() } ?: return
        ic_panel.visibility = View.VISIBLE
        ic_panel.loadImage(iconUri, {
            FrescoOptions.DEFAULT.applyTo(this)
        })
        tv_panel.text = itemName
    }
}
