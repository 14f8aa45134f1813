package com.ss.android.buzz.topic.usertopic

/**
 * A thin gap between the sections of the topic list.
 */
object DividerItem : TopicListItemBase()
