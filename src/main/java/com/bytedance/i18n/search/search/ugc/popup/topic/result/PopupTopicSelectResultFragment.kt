/*
 * Handles a tapped topic suggestion on the popup's topic result list: a non-null topic goes to b
 * on the service's topicLiveData(). It also overrides observeSearchRequest with a constant.
 */
package com.bytedance.i18n.search.search.ugc.popup.topic.result

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.search.ugc.topic.result.TopicSelectResultFragment
import com.ss.android.buzz.PopupSelectService

class PopupTopicSelectResultFragment : TopicSelectResultFragment() {
    private val buzzService = ServiceLocator.getService(PopupSelectService::class.java)

    /**
     * Does nothing when the item has no topic or topicLiveData() returns null.
     */
    override fun onClickSugTopic3(data: BuzzSearchForumSugItem, isSelected: Boolean) {
        data.topic?.let {
            buzzService.topicLiveData()?.b(it)
        }
    }

    /**
     * Always returns 0 rather than using the base class's version.
     */
    override fun observeSearchRequest() = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
