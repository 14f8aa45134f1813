/*
 * Provides the TrendsService implementation registered through the ServiceImpl annotation. Each
 * call is passed unchanged to one TrendsBreakingManager owned by this object, so the bubble state
 * and the visit records it caches in memory last as long as this service instance. Call order
 * matters because the manager needs attachToFragment before showBubble can find an anchor.
 */
package com.bytedance.i18n.business.trends.breaking

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.trends.service.TrendsService
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.notification.entity.NotificationTabListResp

@ServiceImpl(service = TrendsService::class)
class TrendsBreakingService : TrendsService {

    private val manager = TrendsBreakingManager()

    override fun showBubble() {
        manager.showBubble()
    }

    override fun recordArticleDetailEnter(groupId: Long) {
        manager.recordArticleDetailEnter(groupId)
    }

    override fun attachToFragment(
            fragment: BuzzBaseFragment,
            anchorView: View,
            tabListLiveData: MutableLiveData<NotificationTabListResp>?
    ) {
        manager.attachToFragment(fragment, anchorView, tabListLiveData)
    }

    override fun recordTopicPageEnter(topicId: Long) {
        manager.recordTopicPageEnter(topicId)
    }
}
