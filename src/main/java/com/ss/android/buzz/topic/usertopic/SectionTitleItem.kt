package com.ss.android.buzz.topic.usertopic

/**
 * The title row above the topics that a user created.
 */
object SectionTitleItem : TopicListItemBase()
