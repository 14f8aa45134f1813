package com.ss.android.buzz

val BuzzTopic.isNormalTopicStyle: Boolean get() = topicType == 0

val BuzzTopic.isNormalTopic: Boolean get() = isNormalTopicStyle

val BuzzTopic.isSuperTopic: Boolean get() = innerForumType == 2

val BuzzTopic.isTrendTopic: Boolean get() = innerForumType == 3

/**
 * True only when innerForumType is 1 or 3 and topicType is 0.
 */
val BuzzTopic.isRevert: Boolean get() = isTrendsOrLongTimeTopic && topicType == 0

val BuzzTopic.isTrendsOrLongTimeTopic: Boolean
    get() = innerForumType == 3 || innerForumType == 1
