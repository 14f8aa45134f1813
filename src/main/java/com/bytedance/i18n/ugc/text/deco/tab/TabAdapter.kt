/*
 * Feeds TabItem rows to a multi-type adapter. The binder created at init makes each tab's view
 * holder. On bind, it draws the label for the item's tab type and its selection, then points the
 * row's click at the listener given to the adapter.
 */
package com.bytedance.i18n.ugc.text.deco.tab

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.BaseItemBinder
import com.bytedance.i18n.ugc.adapter.BaseViewHolder
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import world.social.group.video.share.R

/**
 * The tab row of the text decoration panel: one label a tab, the selected one highlighted; a tap
 * goes to the listener.
 */
class TabAdapter(listener: ItemClickListener) : SafeMultiTypeAdapter() {
    init {
        // TabItem is the one type registered here.
        register(TabItem::class.java, TabItemBinder(listener))
    }

    private class TabItemBinder(val listener: ItemClickListener) : BaseItemBinder() {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder =
            TabViewHolder(inflater, parent)

        override fun bindViewHolder(vh: BaseViewHolder, item: BaseItem) {
            vh.bind(item)
            // Set on each bind so that a reused row reports the item it now shows.
            vh.itemView.setOnClickListener { listener.onItemClick(item) }
        }
    }

    private class TabViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseViewHolder(inflater, parent, R.layout.ugc_edit_text_viewholder_tab) {
        private val title: TextView = itemView.findViewById(R.id.ugc_ve_text_deco_tab_tv)

        override fun bind(item: BaseItem) {
            // Any other item leaves the row unchanged.
            if (item !is TabItem) return
            title.setText(
                when (item.tabType) {
                    TabType.KEYBOARD -> R.string.ugc_text_tab_keyboard
                    TabType.COLOR -> R.string.ugc_text_tab_color
                    TabType.TYPEFACE -> R.string.aap
                    TabType.ALIGNMENT -> R.string.ugc_text_tab_alignment
                    TabType.QUOTE -> R.string.ugc_text_tab_quote
                }
            )
            // The selected flag lets the label's own selected-state drawing mark the current tab.
            title.isSelected = item.isSelected()
        }
    }
}
