/*
 * Binds one color swatch in a list. Each bind attaches a click handler that passes the bean to the
 * listener, parses the bean's hex string, paints the swatch and shows the check mark only while
 * the bean is selected. updateSelection can also be called alone to toggle the check mark without
 * a full rebind.
 */
package com.bytedance.i18n.ugc.text.deco.color

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.BaseViewHolder
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import com.ss.android.article.ugc.vemaker.edit.text.edit.color.ColorSelectImageView
import world.social.group.video.share.R

class ColorViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val listener: ItemClickListener
) : BaseViewHolder(inflater, parent, R.layout.ugc_edit_text_viewholder_color_bean) {

    private val colorDrawable: ColorDrawable by lazy { ColorDrawable() }
    private val colorView: ColorSelectImageView = itemView.findViewById(R.id.ugc_ve_edit_color_bean_iv)
    private val checkView: AppCompatImageView = itemView.findViewById(R.id.ugc_ve_edit_color_bean_check_iv)

    override fun bind(item: BaseItem) {
        // Items that are not TextDecoColorBean return early, so the view keeps the listener and
        // check state from its last bind.
        if (item !is TextDecoColorBean) return
        itemView.setOnClickListener {
            listener.onItemClick(item)
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string; for example
        // "#FFFFFF" parses to -1, which equals Color.WHITE and picks the black check tint.
        val colorInt = Color.parseColor(item.color).toInt()
        // Tint the check mark so it stays visible on a white swatch
        if (colorInt == Color.WHITE) {
            checkView.setColorFilter(Color.BLACK)
        } else {
            checkView.setColorFilter(Color.WHITE)
        }
        colorDrawable.color = colorInt
        colorView.setColor(colorInt)
        // Selection is read from the bean, so the check mark matches the data on every rebind.
        updateSelection(item.isSelected(), item)
    }

    override fun updateSelection(isSelected: Boolean, item: BaseItem) {
        checkView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
