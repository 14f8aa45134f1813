/*
 * Extension checks that sort a BuzzTopic by its topicType and innerForumType codes, or by whether
 * its forumLabel contains the no_reaction marker.
 */
package com.ss.android.buzz

val BuzzTopic.isNormalTopicStyle: Boolean get() = topicType == 0

val BuzzTopic.isNormalTopic: Boolean get() = isNormalTopicStyle

fun BuzzTopic.isSuperTopic(): Boolean = innerForumType == 2

fun BuzzTopic.isTrendTopic(): Boolean = innerForumType == 3

/** A topic that the server labels as taking no emoji reactions. */
fun BuzzTopic.isNoReactionTopic(): Boolean = forumLabel?.contains("no_reaction") == true

/**
 * Holds only if innerForumType is 1 or 3 and topicType is 0, so innerForumType 3 with topicType 4
 * fails.
 */
fun BuzzTopic.isRevertTopic(): Boolean = isTrendsOrLongTimeTopic() && topicType == 0

fun BuzzTopic.isTrendsOrLongTimeTopic(): Boolean =
    innerForumType == 3 || innerForumType == 1
