/*
 * Maps search result items that carry a topic to RecyclerView rows. It creates a topic row view
 * that fills the parent's width and takes its content's height, wrapped in a TopicViewHolder. On
 * each bind it runs the base binding, then passes the model to TopicViewHolder.bindModel with a
 * new EventParamHelper built from the binder's helper and this class's name. Two items count as
 * the same row when their topic ids match, and as unchanged only when the models are equal.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.BaseSearchItemBinder
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.model.SearchItemModel
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzTopicSearchListDataItemBinder(viewModel: SearchResultViewModel, private val eventParamHelper: EventParamHelper) : BaseSearchItemBinder<SearchItemModel, TopicViewHolder>(viewModel, SearchItemModel::class.java) {

    override fun areItemsTheSame(oldItem: SearchItemModel, newItem: SearchItemModel): Boolean {
        // The safe calls mean two items with no topic both yield null and count as the same row.
        return oldItem.topic?.id == newItem.topic?.id
    }

    override fun areContentsTheSame(oldItem: SearchItemModel, newItem: SearchItemModel): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TopicViewHolder(BuzzTopicPickListDataItemView(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun bindViewHolder(model: SearchItemModel, viewHolder: TopicViewHolder) {
        super.bindViewHolder(model, viewHolder)
        viewHolder.bindModel(model, EventParamHelper(eventParamHelper, BuzzTopicSearchListDataItemBinder::class.java.name))
    }

    override fun onBindViewHolder(viewHolder: TopicViewHolder, position: Int, payloads: List<Any>) {}
}
