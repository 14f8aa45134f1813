/*
 * Binds every topic delivered to this header straight away, with the child fragment manager
 * hosting the description dialog.
 */
package com.bytedance.i18n.business.topic.supertopic

import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

class NormalTopicHeaderFragment : BaseTopicHeaderFragment<BuzzTopic>() {
    override fun onTopicReady(topic: BuzzTopic, detailEventHelper: EventParamHelper) {
        bindTopic(topic, childFragmentManager)
    }
}
