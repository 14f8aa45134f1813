/*
 * Shows one alignment row with its text, an icon and a selection mark, each switched between a
 * selected and an unselected look. bind copies both image ids into fields. setSelectedState then
 * uses the images of the last bound bean, not those of the item it is given. Before any bind, both
 * ids are 0.
 */
package com.bytedance.i18n.ugc.text.deco.alignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.ugc_edit_text_viewholder_alignment_bean.view.*
import world.social.group.video.share.R

class AlignmentViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(inflater, parent, R.layout.ugc_edit_text_viewholder_alignment_bean) {

    private val descText = itemView.alignment_tv
    private val icon = itemView.alignment_iv
    private val selectMark = itemView.alignment_selected

    private var imageRes = 0
    private var imageSelectRes = 0

    override fun bind(item: BaseItem) {
        if (item is AlignmentBean) {
            // getText keeps any styling that is defined in the string resource.
            descText.text = itemView.context.getText(item.descRes)
            imageRes = item.imageRes
            imageSelectRes = item.imageSelectRes
            setSelectedState(item.isSelected(), item)
        }
    }

    override fun setSelectedState(selected: Boolean, item: BaseItem) {
        if (selected) {
            itemView.background = itemView.context.getDrawable(R.drawable.b4f)
            icon.setImageResource(imageSelectRes)
            descText.setTextColor(ContextCompat.getColor(itemView.context, R.color.q))
            selectMark.visibility = View.VISIBLE
        } else {
            // Resource 0 clears the background that was set for the selected state.
            itemView.setBackgroundResource(0)
            icon.setImageResource(imageRes)
            descText.setTextColor(ContextCompat.getColor(itemView.context, R.color.aw))
            selectMark.visibility = View.GONE
        }
    }
}
