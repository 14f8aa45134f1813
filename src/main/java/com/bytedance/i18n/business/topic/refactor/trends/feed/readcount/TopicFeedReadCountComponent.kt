/*
 * Records each bound feed item as a reader of the current topic in TopicReadCountRegistry,
 * skipping one tab id and any item whose id is not positive.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.readcount

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedModel
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.feed.framework.FeedFragment

class TopicFeedReadCountComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    private var tabInfo: TabInfo? = null
    /**
     * Parsed once on first use; a category parameter that is not a number gives 0.
     */
    private val topicId: Long by lazy { fragment.feedContext.feedParams.categoryParameter.toLongOrNull() ?: 0L }

    override fun onCreate(owner: LifecycleOwner) {
        // Stays null when the argument is missing, and then onBind does not skip the item.
        tabInfo = fragment.arguments?.getParcelable<TabInfo>("tab_info")
    }

    override fun onBind(model: FeedModel) {
        super.onBind(model)
        if (tabInfo?.tabId != "39213" && model.item.id > 0) {
            TopicReadCountRegistry.addReader(topicId, model.item.id)
        }
    }
}
