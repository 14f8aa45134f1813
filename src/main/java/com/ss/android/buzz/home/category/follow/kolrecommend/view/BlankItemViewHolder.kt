/*
 * Holds an empty spacer row whose height comes from data at bind time rather than from its layout.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCount
import world.social.group.video.share.R

class BlankItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_buzz_blank_item_layout, parent, false)) {
    /**
     * item.count becomes the height in pixels, and reassigning layoutParams makes the view lay
     * itself out again.
     */
    fun setHeight(item: KolRecommendCount) {
        val params = this.itemView.layoutParams
        params.height = item.count
        this.itemView.layoutParams = params
    }
}
