/*
 * Draws the divider row as a bare view built in code rather than inflated. All of its look is set
 * once when the holder is made, so binding does nothing.
 */
package com.ss.android.buzz.comment.detail.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.list.DividerItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds the line between a comment and its replies.
 */
class DividerItemBinder : ItemViewBinder<DividerItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = View(parent.context).apply {
            // The row spans the full width, with the height of the divider dimension turned into
            // pixels by the view's resources.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.comment_detail_divider_height))
            setBackgroundResource(R.color.comment_detail_divider)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Left empty because every divider looks the same and nothing depends on the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DividerItem) {
    }
}
