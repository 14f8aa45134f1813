/*
 * Holds a section label row and sets its label text and divider visibility from the hint item's
 * type.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.list.HintItem
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class SectionLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val dividerView: View = itemView.findViewById(R.id.god_comment_divider)
    val labelView: SSTextView = itemView.findViewById(R.id.section_label)

    fun bind(item: HintItem) {
        val type = item.type
        // Type 0 hides the divider and type 1 shows it, each with its own label string. Any other
        // type leaves the recycled view's previous text and divider untouched.
        if (type == 0) {
            dividerView.visibility = View.GONE
            labelView.text = itemView.resources.getString(R.string.yt)
        } else if (type == 1) {
            dividerView.visibility = View.VISIBLE
            labelView.text = itemView.resources.getString(R.string.y6)
        }
    }
}
