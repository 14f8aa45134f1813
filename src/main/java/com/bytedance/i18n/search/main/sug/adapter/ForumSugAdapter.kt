/*
 * Binds forum (topic) suggestion items to ForumSugViewHolder rows inflated from the forum sug
 * layout. Each row gets the impression params, the caller's event params and the forumSelect
 * callback. For diffing, two rows are the same item when both the word id and the topic id match,
 * and a row is redrawn when equals reports a change.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.main.sug.SugViewModel
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class ForumSugAdapter(
    viewModel: SugViewModel,
    val impressionProvider: SugImpressionParams,
    val eventParamHelper: EventParamHelper,
    val forumSelect: (String) -> Unit
) : BaseSugAdapter<BuzzSearchForumSugItem, ForumSugViewHolder>(viewModel, BuzzSearchForumSugItem::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): ForumSugViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_buzz_search_forum_sug_v3, parent, false)
        return ForumSugViewHolder(view)
    }

    override fun areContentsTheSame(oldItem: BuzzSearchForumSugItem, newItem: BuzzSearchForumSugItem): Boolean {
        return oldItem == newItem
    }

    /**
     * super runs first so the pre-draw timing hook is attached. Each bind then wraps the adapter's
     * helper in a fresh EventParamHelper tagged with this class name.
     */
    override fun onBindViewHolder(model: BuzzSearchForumSugItem, viewHolder: ForumSugViewHolder) {
        super.onBindViewHolder(model, viewHolder)
        viewHolder.bind(EventParamHelper(eventParamHelper, ForumSugAdapter::class.java.name), model, impressionProvider, forumSelect)
    }

    /**
     * When both topics are null, both ids are null, so the ids count as equal.
     */
    override fun areItemsTheSame(oldItem: BuzzSearchForumSugItem, newItem: BuzzSearchForumSugItem): Boolean {
        return oldItem.wordId == newItem.wordId && oldItem.topic?.id == newItem.topic?.id
    }
}
