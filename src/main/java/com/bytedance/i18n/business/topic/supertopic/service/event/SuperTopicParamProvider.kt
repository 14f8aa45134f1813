package com.bytedance.i18n.business.topic.supertopic.service.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * SuperTopicParamsService under the name and form the immersive events call.
 */
interface SuperTopicParamProvider {
    fun appendParams(helper: EventParamHelper, map: MutableMap<String, Any?>)
}

/** Adds the super topic and group that the helper holds; each key it lacks is left out. */
@ServiceBinding(of = [SuperTopicParamsService::class, SuperTopicParamProvider::class])
class SuperTopicParamsServiceImpl : SuperTopicParamsService, SuperTopicParamProvider {
    override fun appendSuperTopicParams(helper: EventParamHelper, map: MutableMap<String, Any>) {
        listOf("super_topic_id", "super_group_id").forEach { key -> helper.getRaw(key)?.let { map[key] = it } }
    }

    @Suppress("UNCHECKED_CAST")
    override fun appendParams(helper: EventParamHelper, map: MutableMap<String, Any?>) =
        appendSuperTopicParams(helper, map as MutableMap<String, Any>)
}
