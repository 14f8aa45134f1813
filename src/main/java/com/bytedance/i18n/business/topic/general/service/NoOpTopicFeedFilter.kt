/*
 * Implements TopicFeedDataProvider with answers that never match: no fragment counts as a topic
 * feed or matches a topic id, built item lists are empty and updates are ignored.
 */
package com.bytedance.i18n.business.topic.general.service

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.feed.framework.FeedFragment

internal class NoOpTopicFeedFilter : TopicFeedDataProvider {
    override fun isFeedTopic(fragment: FeedFragment): Boolean = false

    override fun updateFeedItems(fragment: FeedFragment, modifyModels: List<JigsawCellModel>) {
    }

    override fun buildFeedItems(fragment: FeedFragment, filterModels: List<JigsawCellModel>, topicId: String?): List<JigsawCellModel> = emptyList()

    override fun matchesTopic(fragment: FeedFragment, topicId: String?): Boolean = false
}
