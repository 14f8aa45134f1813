/*
 * Renders a text commentary entry through the rich text service and reports an event built by
 * logEvent to the owner's sendEvent callback on every bind.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.football.matchdetail.feed.TextItem
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.richtext.RichTextService
import kotlinx.android.synthetic.main.football_live_text_item_view.view.*
import me.drakeet.multitype.ItemViewBinder

class TextItemBinder(private val sendEvent: (event: AsyncEvent, index: Int) -> Unit) :
  ItemViewBinder<TextItem, TextViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TextViewHolder {
    return TextViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: TextViewHolder, item: TextItem) {
    holder.itemView.apply {
      this.author_view.bindBaseData(item.extra)
      tv_content.visibility = View.VISIBLE
      // The content is trimmed before formatting, so leading or trailing blank lines never reach
      // the view.
      tv_content.text = ClassRegistry.require(
        RichTextService::class.java, 635, 1
      ).format(
        context, item.content.trim(), 14.dpToPx().toInt(), true
      )
    }
    // Fires on each bind, so a row scrolled back into view reports again; adapterPosition may be
    // RecyclerView.NO_POSITION when adapter updates are still pending.
    sendEvent.invoke(
      logEvent(
        item.timestamp,
        item.liveId,
        "word",
        item.id,
        item.extra,
        "text"
      ),
      holder.adapterPosition
    )
  }
}
