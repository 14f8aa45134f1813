/*
 * Shows recommended hashtags in a RecyclerView, shortening long names, marking some topics with an
 * icon, and passing debounced taps to the callback given to setOnItemClick. During binding it
 * calls the onListShow callback whenever the item's recommendId differs from the last one seen. It
 * also sends one RecommendTopicShowEvent per topic id per recommendation batch. hashtagPositions
 * records the position at which each topic was first reported, and indexOfTopic reads it back.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.article.ugc.event.RecommendTopicShowEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class HashtagAdapter(private val hashtags: List<HashtagBean>, private val traceId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Wraps the tap callback; it stays null until setOnItemClick is called, so taps before that do
     * nothing.
     */
    private var clickProvider: ItemClickProvider? = null
    private var onListShow: Function0<Unit>? = null
    /**
     * recommendId of the batch being reported; a different id on bind starts a new batch.
     */
    private var lastRecommendId: String? = null
    /**
     * Maps topic id to the position where its show event was sent, for the current batch only; it
     * is replaced with an empty map on every batch change.
     */
    private var hashtagPositions = mutableMapOf<Long, Int>()

    interface ItemClickProvider {
        fun getOnItemClick(): Function1<HashtagBean, Unit>
    }

    class HashtagViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_publish_ugc_hashtag_list_item, parent, false))

    override fun getItemCount() = hashtags.size

    fun setOnListShow(function: () -> Unit) {
        this.onListShow = function
    }

    fun setOnItemClick(function: (HashtagBean) -> Unit) {
        this.clickProvider = object : ItemClickProvider {
            override fun getOnItemClick() = function
        }
    }

    /**
     * Returns -1 when the topic has not been bound in the current batch, for example after a new
     * recommendId has emptied the map.
     */
    fun indexOfTopic(topicId: Long) = hashtagPositions[topicId] ?: -1

    /**
     * The cast holds because onCreateViewHolder only ever returns a HashtagViewHolder from
     * inflateHolder.
     */
    override fun onBindViewHolder(p: RecyclerView.ViewHolder, pos: Int) = bindHolder(p as HashtagViewHolder, pos)

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder = inflateHolder(parent, type)

    @Suppress("UNUSED_PARAMETER")
    fun inflateHolder(parent: ViewGroup, type: Int) = HashtagViewHolder(
            LayoutInflater.from(parent.context), parent)

    @Suppress("LongMethod")
    fun bindHolder(holder: HashtagViewHolder, position: Int) {
        val hashtag = hashtags[position]
        if (lastRecommendId != hashtag.recommendId) {
            onListShow?.invoke()
        }
        // Names longer than 20 characters keep their first 20 and get "..." appended, so a
        // 25-character name shows as 20 characters plus the ellipsis; "#" is then prefixed.
        val textView = hashtag.hashtag.takeIf {
            it.length > 20
        }?.let { "${it.subSequence(0, 20)}..." } ?: hashtag.hashtag
        holder.itemView.findViewById<TextView>(R.id.tv_hashtag).text = "#$textView"
        // Only innerForumType 3 shows the tag icon; the else branch hides it, so a recycled view
        // never keeps an icon from an earlier item.
        when (hashtag.buzzTopic.innerForumType) {
            3 -> {
                holder.itemView.findViewById<SimpleImageView>(R.id.iv_tag).apply {
                    setImageResource(R.drawable.b7q)
                    visibility = View.VISIBLE
                }
            }

            else -> {
                holder.itemView.findViewById<SimpleImageView>(R.id.iv_tag).visibility = View.GONE
            }
        }
        // A new listener is set on every bind so that it captures this position's hashtag; the
        // callback runs only for a non-null view.
        holder.itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.interval) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    clickProvider?.getOnItemClick()?.invoke(hashtag)
                }
            }
        })
        // On a new recommendId the map is reset before the check, so the first item bound in a
        // batch is always reported. Within a batch a topic is reported only on its first bind, so
        // scrolling back to it sends nothing again.
        if (hashtag.recommendId != lastRecommendId) {
            hashtagPositions = mutableMapOf()
            lastRecommendId = hashtag.recommendId
            if (hashtagPositions[hashtag.id] == null) {
                send(RecommendTopicShowEvent(hashtag.id.toString(), traceId, position.toString()))
                hashtagPositions[hashtag.id] = position
            }
        } else {
            if (hashtagPositions[hashtag.id] == null) {
                send(RecommendTopicShowEvent(hashtag.id.toString(), traceId, position.toString()))
                hashtagPositions[hashtag.id] = position
            }
        }
    }
}
