/*
 * Shows admin panel entries in a recycler view and applies each new list through a diff callback.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin.view

import com.ss.android.buzz.TopicAdminPanel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

class TopicAdminPanelAdapter(private val itemListener: TopicAdminPanelListener) : SafeMultiTypeAdapter() {


    private val differ = TopicAdminPanelDiffCallback()

    init {
        register(TopicAdminPanel::class.java, TopicAdminPanelBinder(itemListener))
    }

    fun submitPanel(items: List<TopicAdminPanel>) {
        // Items are replaced before dispatching so that the notified rows bind from the new list.
        this.items = items
        differ.update(items).calculateDiff().dispatchUpdatesTo(this)
    }
}
