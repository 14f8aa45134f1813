/*
 * Card that lists up to two topics from a search result in a vertical list that does not scroll,
 * plus a more link. bindData writes trace and tab keys into the given EventParamHelper and posts a
 * show event per topic. It then replaces the adapter items and rewires the more click. Children
 * are found through the same caching findCachedView lookup as the row view.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.topic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.model.TopicPickListDataItem
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.article.ugc.service.UgcTraceService
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.HostFinder
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R
import java.util.HashMap

class BuzzGeneralSearchTopicCardView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Child views looked up by id, kept after the first lookup
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Public so that the creator can register row delegates before bindData sets any items.
     */
    val adapter = AccountSwitchAdapter()

    init {
        View.inflate(context, R.layout.fe, this)
        (findCachedView(R.id.recycler_view) as RecyclerView).adapter = adapter
        (findCachedView(R.id.recycler_view) as RecyclerView).layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun g(): Boolean {
                return false
            }
        }
    }

    fun bindData(data: List<BuzzTopic>, helper: EventParamHelper, onMoreClick: () -> Unit) {
        // search_id is read before the keys below are written, and it is 0 when absent. Each row
        // item carries it.
        val searchId = helper.getLong("search_id", 0L)
        // When there are no trace params, trace_id is set to an empty string rather than skipped.
        helper.putString("trace_id", ServiceLocator.getService(UgcTraceService::class.java).getTraceParams()?.traceId ?: "")
        helper.putString("search_tab", "all")
        // Posts one show event per topic in data, including topics past the two displayed. Each
        // event gets the same helper, with topic_id overwritten to that topic's id. Events are
        // posted only when a host is found for the context.
        data.forEach {
            HostFinder.findHost(context)?.let { host ->
                helper.putLong("topic_id", it.id)
                BuzzEventBus.post(BuzzEvents.SearchTopicCardShow(helper))
            }
        }
        // Only the first two topics become rows, so five topics give two rows and an empty list
        // gives none. notifyDataSetChanged redraws every row because the whole list is replaced.
        adapter.setItems(data.asSequence().take(2).map { TopicPickListDataItem(it, searchId) }.toList())
        adapter.notifyDataSetChanged()
        (findCachedView(R.id.topic_more) as SSTextView).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    onMoreClick()
                }
            }
        })
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
