package com.bytedance.i18n.business.topic.refactor.trends.section.follow

/** The guide shown after a topic is followed, under the name that the follow button shows it by. */
typealias FollowSuccessDialog = TrendsTopicAfterFollowGuide
