/*
 * Binds TopicTabItem entries in a RecyclerView to BuzzTopicPickListDataItemView rows held in
 * TopicViewHolder. The show and click callbacks given to the constructor are not called here. They
 * are handed to the holder on every bind, together with a child EventParamHelper built from the
 * shared helper and this class's name. The two diff checks compare the items in different ways.
 */
package com.bytedance.i18n.search.ugc.supergroup.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.main.result.topic.adapter.TopicViewHolder
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzTopicPickSuperGroupItemBinder(
    val eventParamHelper: EventParamHelper,
    val onShowSugTopic: (BuzzSearchForumSugItem) -> Unit,
    val onClickTopic: (BuzzSearchForumSugItem, Boolean, Int?) -> Unit
) : SearchItemBinder<TopicListItem.TopicTabItem, TopicViewHolder>(
    TopicListItem.TopicTabItem::class.java
) {
    /**
     * Each row fills the parent's width and wraps its content in height, using ConstraintLayout
     * layout params.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = BuzzTopicPickListDataItemView(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return TopicViewHolder(view)
    }

    /**
     * Two entries count as the same item only when they are equal as whole objects.
     */
    override fun areItemsTheSame(oldItem: TopicListItem.TopicTabItem, newItem: TopicListItem.TopicTabItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Content sameness looks only at topic.id. For example, two entries with the same id but other
     * fields that differ count as the same content.
     */
    override fun areContentsTheSame(oldItem: TopicListItem.TopicTabItem, newItem: TopicListItem.TopicTabItem): Boolean {
        return oldItem.topic.id == newItem.topic.id
    }

    /**
     * A new EventParamHelper is made on each bind, built from the shared parent helper and this
     * binder's fully qualified class name.
     */
    override fun bindViewHolder(model: TopicListItem.TopicTabItem, viewHolder: TopicViewHolder) {
        viewHolder.bindSugTopic(
            model,
            EventParamHelper(eventParamHelper, BuzzTopicPickSuperGroupItemBinder::class.java.name),
            onShowSugTopic,
            onClickTopic
        )
    }
}
