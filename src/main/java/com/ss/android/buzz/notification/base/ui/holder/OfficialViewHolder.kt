/*
 * Wraps a row inflated from notification_official_item and exposes its icon, name, description,
 * time, arrow and badge views as typed properties. Callers fill these views; the holder itself
 * binds no data.
 */
package com.ss.android.buzz.notification.base.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class OfficialViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.notification_official_item, parent, false)), LayoutContainer {
    override val containerView: View
        get() = itemView

    /**
     * Each of these getters calls findViewById on every access and does not cache the result, so
     * repeated reads search the row again.
     */
    val iv_entrance: FrescoImageView get() = itemView.findViewById(R.id.iv_entrance)
    val tv_entrance_name: SSTextView get() = itemView.findViewById(R.id.tv_entrance_name)
    val tv_entrance_desc: SSTextView get() = itemView.findViewById(R.id.tv_entrance_desc)
    val tv_entrance_time: SSTextView get() = itemView.findViewById(R.id.tv_entrance_time)
    val arrow_icon: ImageView get() = itemView.findViewById(R.id.arrow_icon)
    val notification_icon_badge: ImageView get() = itemView.findViewById(R.id.notification_icon_badge)

}
