package com.ss.android.buzz.topic.usertopic

/**
 * The header row of the topics that a user manages.
 */
object TopicSectionHeader : TopicListItemBase()
