/*
 * Renders one ResizeOptionItem as a RecyclerView row, using the new or old layout depending on
 * UgcSettings.isNewStyleEnabled. bind stores the item, shows its label and applies its selection
 * look. A row click hands the stored item to listener, which the caller sets; the click is ignored
 * while listener is null.
 */
package com.bytedance.i18n.media.crop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.settings.UgcSettings
import kotlinx.android.synthetic.main.mediacrop_resize_option_item.view.*
import world.social.group.video.share.R

public class ResizeOptionViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(
    inflater.inflate(if (UgcSettings.isNewStyleEnabled()) R.layout.mediacrop_resize_option_item else R.layout.mediacrop_resize_option_item_old, parent, false)
) {
    private lateinit var item: ResizeOptionItem

    /**
     * These views are looked up in whichever layout was inflated, so both layouts need the
     * option_bar, tv_option_desc and iv_option_select ids.
     */
    val optionBar: LinearLayout = itemView.option_bar
    val tvDesc: TextView = itemView.tv_option_desc
    val ivSelect: ImageView = itemView.iv_option_select

    public var listener: ResizeOptionClickListener? = null

    public fun bind(optionItem: ResizeOptionItem) {
        this.item = optionItem
        tvDesc.setText(item.desc)
        updateSelection(item.isSelect)
        // The click reads this.item when it happens, so after a rebind it reports the newest bound
        // item.
        itemView.setOnClickListener {
            listener?.onItemClick(this.item)
        }
    }

    /**
     * Selected rows get R.color.q text and a visible check icon; unselected rows get R.color.aw
     * text and a gone icon. Only the old style also switches the option_bar background, between l6
     * and ap.
     */
    public fun updateSelection(sel: Boolean) {
        if (UgcSettings.isNewStyleEnabled()) {
            if (sel) {
                tvDesc.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.q
                    )
                )
                ivSelect.visibility = View.VISIBLE
            } else {
                tvDesc.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.aw
                    )
                )
                ivSelect.visibility = View.GONE
            }
        } else {
            if (sel) {
                optionBar.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.l6))
                tvDesc.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.q
                    )
                )
                ivSelect.visibility = View.VISIBLE
            } else {
                optionBar.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ap))
                tvDesc.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.aw
                    )
                )
                ivSelect.visibility = View.GONE
            }
        }
    }
}
