/*
 * Shows a group header row with a title taken from text data and a divider that the caller can
 * hide.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendTextData
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class ContactGroupViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_buzz_contact_group_item_layout, parent, false)) {
    /**
     * GONE rather than INVISIBLE, so a hidden divider also gives up its space in the row.
     */
    fun setDividerVisible(isVisibility: Boolean) {
        this.itemView.findViewById<View>(R.id.divider).visibility = if (isVisibility) View.VISIBLE else View.GONE
    }

    /**
     * The title view is looked up on every bind instead of being cached.
     */
    fun bindTitle(item: KolRecommendTextData) {
        val textView = this.itemView.findViewById<SSTextView>(R.id.group_title)
        textView.text = item.text
    }
}
