package com.bytedance.i18n.business.topic.supertopic.service.event

import com.ss.android.framework.statistic.params.EventParamHelper

/** Appends the super topic's event parameters that a helper holds to an event's map. */
interface SuperTopicParamsService {
    fun appendSuperTopicParams(helper: EventParamHelper, map: MutableMap<String, Any>)
}
