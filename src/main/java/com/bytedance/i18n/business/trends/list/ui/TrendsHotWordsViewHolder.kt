/*
 * Fills one hot word row from a BuzzHotWordsData and wires its tap. The hot words binder, the hot
 * words item binder and the topic item binder all build this holder through create. Each bind
 * checks the shown-row set of the given TrendsListStore, so the show event goes out once per list
 * position and word id. The click event and the caller's onClick go out on every debounced tap.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.event.TrendsEvents
import com.bytedance.i18n.business.trends.list.store.TrendsListStore
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * One hot word row of the trends list: its rank, text and emoji, image and discussion count. The
 * anchored row is highlighted; a tap opens the word's link.
 */
class TrendsHotWordsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val sequence: TextView = itemView.findViewById(R.id.tv_sequence)
    private val title: TextView = itemView.findViewById(R.id.tv_title)
    private val discussion: TextView = itemView.findViewById(R.id.tv_discussion)
    private val image: FrescoImageView = itemView.findViewById(R.id.iv_image)

    /**
     * The show event goes once per word and list; onClick runs after the link is opened.
     */
    fun bind(item: BuzzHotWordsData, listStore: TrendsListStore, eventParamHelper: EventParamHelper, onClick: () -> Unit) {
        // Type 2 is reported as a topic and every other type as a trend. The same value goes on
        // both the show event and the click event.
        val trendClass = if (item.type == 2) "topic" else "trends"
        // Pinned rows hide their rank number.
        sequence.visibility = if (item.isPin) View.GONE else View.VISIBLE
        sequence.text = item.index.toString()
        // A word "Paris" with emoji "🔥" reads "Paris 🔥". Without an emoji, only the text shows.
        title.text = if (item.emoji == null) item.text else item.text + " " + item.emoji
        // A null talk count reads as 0, which hides the discussion line.
        val talkCount = item.talkCount ?: 0L
        discussion.visibility = if (talkCount > 0) View.VISIBLE else View.GONE
        // The count, narrowed to Int, selects the plural form, and the full Long is passed as the
        // format argument. The text is set even while the line is hidden.
        discussion.text = itemView.resources.getQuantityString(R.plurals.ac, talkCount.toInt(), talkCount)
        // A row without an image url hides the image view, though loadImage is still called with
        // the null url.
        image.visibility = if (item.image?.url == null) View.GONE else View.VISIBLE
        image.loadImage(item.image?.url)
        // The anchored row gets a pale background. Every other row is reset to transparent, which
        // clears any color a recycled view still had.
        itemView.setBackgroundColor(if (item.isAnchor) Color.parseColor("#fffff6e5") else Color.TRANSPARENT)
        // The key joins the list's position and the word id, so position "feed" and id 42 give
        // "feed42". markShown returns true only when the key is added for the first time, so
        // rebinding a scrolled-back row sends no second show event. A null id gives "feednull",
        // which all id-less rows then share.
        if (listStore.markShown(listStore.position + item.id)) {
            sendEvent(TrendsEvents.TrendsShowEvent(eventParamHelper).apply {
                trendId = item.id
                this.trendClass = trendClass
                imprId = item.impressionId
                rank = item.index
            })
        }
        itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                // The link opens first, then the click event goes out, then onClick runs, so the
                // caller's action (such as setting a pending position) follows the navigation.
                openUrlSimple(item.link ?: "")
                sendEvent(TrendsEvents.TrendsClickEvent(eventParamHelper).apply {
                    trendId = item.id
                    this.trendClass = trendClass
                    imprId = item.impressionId
                    rank = item.index
                })
                onClick()
            }
        })
    }

    companion object {
        /**
         * The row is a vertical LinearLayout of full width and wrapping height. The topic layout
         * is inflated into it and attached, so the holder's findViewById calls find that layout's
         * views inside the wrapper.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): TrendsHotWordsViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            inflater.inflate(R.layout.trends_list_view_topic, row, true)
            return TrendsHotWordsViewHolder(row)
        }
    }
}
