/*
 * Binds an entry that shows an icon, a small corner icon and an optional guide title.
 */
package com.ss.android.detailaction

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import world.social.group.video.share.R

/**
 * 有小角标的ViewHolder
 */
class GuideViewHolder(itemView: View) : ActionViewHolder(itemView) {
    val cornerIcon: ImageView = itemView.findViewById(R.id.corner_icon)
    val guideTitle: TextView = itemView.findViewById(R.id.guide_title)

    override fun bind(item: ActionItem) {
        super.bind(item)
        (rootView as? ImageView)?.setImageDrawable(item.icon)
        cornerIcon.setImageDrawable(item.accessoryIcon)
        // extraRes is read as a string resource id. A value of 0 or less hides the guide title
        // with GONE, so it takes no space.
        if (item.extraRes > 0) {
            guideTitle.setText(item.extraRes)
            guideTitle.visibility = View.VISIBLE
        } else {
            guideTitle.visibility = View.GONE
        }
    }

    init {
        rootView = itemView.findViewById<View>(R.id.icon) as ImageView
        titleView = itemView.findViewById<View>(R.id.text) as TextView
    }
}
