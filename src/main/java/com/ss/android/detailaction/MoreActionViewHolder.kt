/*
 * Binds an entry whose icon is a DetailActionItemView holding two drawables, switched by the
 * item's selected flag. The whole layout, not the icon alone, serves as rootView.
 */
package com.ss.android.detailaction

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ss.android.uilib.base.DetailActionItemView

import world.social.group.video.share.R

/**
 * 播放动画布局的ViewHolder
 */
class MoreActionViewHolder(itemView: View) : ActionViewHolder(itemView) {
    val actionIcon: DetailActionItemView = itemView.findViewById(R.id.more_action_icon_with_ani)

    override fun bind(item: ActionItem) {
        super.bind(item)
        // The selected drawable goes first, then the normal one.
        actionIcon.setIconDrawables(item.selectedIcon, item.icon)
        actionIcon.isSelected = item.selected
    }

    init {
        rootView = itemView.findViewById<View>(R.id.more_action_icon_with_ani_layout) as ViewGroup
        titleView = itemView.findViewById<View>(R.id.more_action_text) as TextView
    }
}
