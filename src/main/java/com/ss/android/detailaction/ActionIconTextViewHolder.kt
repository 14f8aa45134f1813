package com.ss.android.detailaction

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import java.util.Locale

import world.social.group.video.share.R

/**
 * 图标内显示首个字母的ViewHolder
 */
class ActionIconTextViewHolder(itemView: View) : ActionViewHolder(itemView) {
    /**
     * Shows item.accessoryIcon in the corner; a null drawable clears the previous one.
     */
    val cornerIcon: ImageView = itemView.findViewById(R.id.corner_icon)
    val iconText: TextView = itemView.findViewById(R.id.icon_text)

    override fun bind(item: ActionItem) {
        super.bind(item)
        cornerIcon.setImageDrawable(item.accessoryIcon)
        iconText.setTextColor(resources.getColor(R.color.qy))
        // Only the first character of the trimmed subtitle is shown, upper-cased in the default
        // locale; " whatsapp" gives "W". With a null or blank subtitle, iconText is left empty.
        iconText.text = ""
        item.subtitle?.trim()?.toString()?.takeIf { it.isNotEmpty() && !TextUtils.isEmpty(it) }?.apply {
            this[0].toString().uppercase(Locale.getDefault()).apply {
                iconText.text = this
            }
        }
    }

    init {
        rootView = itemView.findViewById<View>(R.id.icon) as ImageView
        titleView = itemView.findViewById<View>(R.id.text) as TextView
    }
}
