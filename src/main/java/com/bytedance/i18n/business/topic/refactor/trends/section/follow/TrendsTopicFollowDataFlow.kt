/*
 * Registers, through the service binding, an updater that applies a TopicFollowAction to a
 * TrendsTopic model by copying the action's isFollowed flag onto it.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

/**
 * 关注话题数据流转
 *
 */
@ServiceBinding(UpdaterProvider::class)
class TrendsTopicFollowDataFlow : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> = TopicFollowAction::class.java

    override fun getModelClass(): Class<*> = TrendsTopic::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> = TopicFollowActionHandler()

    class TopicFollowActionHandler : SectionUpdater<TrendsTopic, TopicFollowAction> {
        override fun update(model: TrendsTopic, action: TopicFollowAction) {
            // Overwrites rather than toggles, so applying the same action twice leaves the same
            // state.
            model.isFollowed = action.isFollowed
        }
    }
}
