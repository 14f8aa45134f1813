package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * The user followed or unfollowed the trends topic shown on the page.
 */
class TopicFollowAction(val isFollowed: Boolean) : SectionAction()
