/*
 * Draws one emoji cell: its icon or a bundled fallback, an optional overlay icon, the formatted
 * count, and a selected or unselected count style. LayoutContainer, with itemView as its
 * container, lets the synthetic view ids resolve against this cell. The click listener is replaced
 * on every bind, so it reports the item bound last.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.app.CountFormatter
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.trendstopic_select_emoji_item.*
import world.social.group.video.share.R

class TopicEmojiViewHolder(clickEmojiAction: (TopicEmoji) -> Unit, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.trendstopic_select_emoji_item, parent, false
        )
    ), LayoutContainer {

    private val onEmojiClick: ((TopicEmoji) -> Unit) = clickEmojiAction

    override val containerView: View?
        get() = itemView

    fun bind(item: TopicEmoji) {
        // A null or empty URL falls back to a local drawable, so a recycled cell does not keep the
        // previous item's image.
        if (!item.iconUrl.isNullOrEmpty()) {
            iv_emoji.loadImage(item.iconUrl)
        } else {
            iv_emoji.setActualImageResource(R.drawable.b08)
        }
        // A null or blank special URL hides the overlay. This runs on every bind, so a recycled
        // cell that showed an overlay is reset.
        item.specialIconUrl?.takeIf { it.isNotBlank() }?.also { special ->
            iv_special.visibility = View.VISIBLE
            iv_special.loadImage(special)
        } ?: run { iv_special?.visibility = View.GONE }

        tv_count.text =
            CountFormatter.format(tv_count.context, item.count)
        // Both branches set the background and the text colour, because a recycled view keeps
        // whatever the last bind set.
        if (item.isSelected) {
            tv_count.background = ContextCompat.getDrawable(itemView.context, R.drawable.azi)
            tv_count.setTextColor(ContextCompat.getColor(itemView.context, R.color.q))
        } else {
            tv_count.background = ContextCompat.getDrawable(itemView.context, R.drawable.azj)
            tv_count.setTextColor(ContextCompat.getColor(itemView.context, R.color.at))
        }

        itemView.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                // The item reported is the one captured by this bind call.
                if (view != null) {
                    onEmojiClick(item)
                }
            }
        })
    }
}
