/*
 * Exposes SuperTopicEventTracker as the bound SuperTopicReporter service and forwards attachParams
 * to it unchanged, so the tracker can be reached through the service registry.
 */
package com.bytedance.i18n.business.topic.supertopic.statistic

import com.bytedance.i18n.business.topic.supertopic.service.report.SuperTopicReporter
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 事件参数上报类
 * */
@ServiceBinding(SuperTopicReporter::class)
class SuperTopicStatisticsReporter : SuperTopicReporter {

    override fun attachParams(helper: EventParamHelper?, params: MutableMap<String, Any?>){
        SuperTopicEventTracker.attachParams(helper, params)
    }
}
