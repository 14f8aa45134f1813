package com.ss.android.buzz.topic.usertopic

/**
 * The end of another user's topic list, which shows no "no more" text.
 */
object EmptyFooter : TopicListItemBase()
