/*
 * Handles a tapped topic suggestion on the popup's topic home list by passing the item's topic to
 * b on the shared popup selection service's topicLiveData(). Items without a topic are skipped.
 */
package com.bytedance.i18n.search.search.ugc.popup.topic.home

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.search.ugc.topic.home.TopicSelectHomeFragment
import com.ss.android.buzz.PopupSelectService

class PopupTopicSelectHomeFragment : TopicSelectHomeFragment() {
    /**
     * Looked up once, when the fragment is constructed.
     */
    val buzzService = ServiceLocator.getService(PopupSelectService::class.java)

    override fun onClickSugTopic2(data: BuzzSearchForumSugItem, isSelected: Boolean) {
        data.topic?.let {
            buzzService.topicLiveData()?.b(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
