/*
 * Binds the topic entries of a result tab. It takes only models that carry a topic, matches rows
 * by topic id and shows the topic's name.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.BaseSearchItemBinder
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.model.SearchItemModel

/** Shows the topic rows among a result tab's rows, by the topic's name. */
class BuzzTopicBinder(viewModel: SearchResultViewModel) :
    BaseSearchItemBinder<SearchItemModel, BuzzTopicBinder.ViewHolder>(viewModel, SearchItemModel::class.java) {

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * Models without a topic are left to the tab's other binders.
     */
    override fun accepts(model: SearchItemModel): Boolean = model.topic != null

    /**
     * Two rows count as the same item when their topics' ids are equal, even if other fields
     * changed.
     */
    override fun areItemsTheSame(oldItem: SearchItemModel, newItem: SearchItemModel): Boolean =
        oldItem.topic?.id == newItem.topic?.id

    /**
     * A plain TextView with no layout params of its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(model: SearchItemModel, viewHolder: ViewHolder) {
        // A null name clears the text that the reused holder showed before.
        viewHolder.title.text = model.topic?.name
    }
}
