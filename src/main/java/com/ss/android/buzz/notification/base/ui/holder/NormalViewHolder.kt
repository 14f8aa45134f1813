/*
 * Wraps a row inflated from notification_normal_item; containerView returns itemView so
 * LayoutContainer lookups resolve within it, and RecyclerView attaches it itself.
 */
package com.ss.android.buzz.notification.base.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class NormalViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.notification_normal_item, parent, false)), LayoutContainer {
    override val containerView: View
        get() = itemView
}
