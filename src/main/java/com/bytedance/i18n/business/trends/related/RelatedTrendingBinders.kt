/*
 * Binds the rows of the related trending list. Forum and hashtag items share one inflated row
 * holder and differ only in their title. The footer's LoadMoreItem state decides whether binding
 * it loads the next page or shows a retry. Every topic bind sends a show event, and a tap routes
 * to the topic detail page with the topic's id.
 */
package com.bytedance.i18n.business.trends.related

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.related.model.ForumItem
import com.bytedance.i18n.business.trends.related.model.HashtagItem
import com.bytedance.i18n.business.trends.related.model.LoadMoreItem
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class TopicRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.topic_forum_name)

    /** Shows [topic] under [title]; a tap opens the topic page. Each bind sends a show event. */
    fun bind(topic: BuzzTopic, title: String, eventParamHelper: EventParamHelper) {
        name.text = title
        // The subtitle is hidden on every bind, since these rows show only the title.
        itemView.findViewById<View>(R.id.topic_forum_subtitle).visibility = View.GONE
        itemView.setOnClickListener {
            SmartRouter.buildRoute(it.context, "//supertopic/topic_detail").withParam("topic_id", topic.id).open()
        }
        // The event goes out on each bind, including when a recycled row is bound again while
        // scrolling back.
        AsyncEventDispatcher.dispatch(RelatedTopicShowEvent(eventParamHelper, topic.id))
    }
}

private fun inflateRow(inflater: LayoutInflater, parent: ViewGroup) =
    TopicRowHolder(inflater.inflate(R.layout.profile_topic_forum_item, parent, false))

class ForumItemBinder(private val eventParamHelper: EventParamHelper) : ItemViewBinder<ForumItem, TopicRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflateRow(inflater, parent)

    // A forum shows its plain name.
    override fun onBindViewHolder(holder: TopicRowHolder, item: ForumItem) =
        holder.bind(item.forum, item.forum.name, eventParamHelper)
}

class HashtagItemBinder(private val eventParamHelper: EventParamHelper) : ItemViewBinder<HashtagItem, TopicRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflateRow(inflater, parent)

    /**
     * A hashtag shows its name after a "#", so "travel" reads "#travel".
     */
    override fun onBindViewHolder(holder: TopicRowHolder, item: HashtagItem) =
        holder.bind(item.hashtag, "#" + item.hashtag.name, eventParamHelper)
}

/** The list's footer: binding it in state MORE loads the next page, a failed one shows Retry. */
class LoadMoreBinder(private val onLoadMore: () -> Unit, private val context: Context?) :
    ItemViewBinder<LoadMoreItem, RecyclerView.ViewHolder>() {
    /**
     * The footer is a plain text view with 24 pixels of padding above and below. It uses the
     * binder's context when one is given, otherwise the parent's.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context ?: parent.context).apply { setPadding(0, 24, 0, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: LoadMoreItem) {
        val footer = holder.itemView as TextView
        // Only a failed page shows the retry text and takes taps. For MORE and END the text is
        // empty and the listener is cleared, so a recycled footer keeps no old retry.
        footer.text = if (item.state == LoadMoreItem.FAILED) footer.context.getString(R.string.k7) else ""
        footer.setOnClickListener(if (item.state == LoadMoreItem.FAILED) View.OnClickListener { onLoadMore() } else null)
        // Binding in state MORE calls onLoadMore at once, so scrolling the footer into view asks
        // for the next page. Each rebind asks again, which is why the caller ignores requests made
        // while a page is loading.
        if (item.state == LoadMoreItem.MORE) onLoadMore()
    }
}
