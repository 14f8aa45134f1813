package com.bytedance.i18n.search.ugc.topic.adapter

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.SectionTitleItem

/**
 * Shows the title of the related topics section. On the new result page, a title that follows
 * the latest topics gets extra room above it to part the two sections.
 */
class TopicHintBinder(private val isNewStyle: Boolean) :
    SearchItemBinder<SectionTitleItem, RecyclerView.ViewHolder>(SectionTitleItem::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTypeface(typeface, Typeface.BOLD)
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(model: SectionTitleItem, viewHolder: RecyclerView.ViewHolder) {
        val text = viewHolder.itemView as TextView
        val padding = (16 * text.resources.displayMetrics.density).toInt()
        val top = if (isNewStyle && model.visible) padding * 2 else padding / 2
        text.setPadding(padding, top, padding, padding / 2)
        text.text = model.title
    }

    override fun areItemsSame(oldItem: SectionTitleItem, newItem: SectionTitleItem): Boolean =
        oldItem.title == newItem.title && oldItem.visible == newItem.visible
}
