package com.bytedance.i18n.ugc.smart

import com.ss.android.buzz.BuzzTopic

/**
 * The topics that the smart recommendation fetched for the media and text of a post, in groups;
 * the agent names the recommendation that picked a group.
 */
class SmartTopic(val topicGroups: List<SmartTopicGroup>)

class SmartTopicGroup(val agent: String, val topics: List<BuzzTopic>)
