package com.ss.android.buzz.topic.usertopic

/**
 * The end of the current user's topic list: "no more".
 */
object NoMoreFooter : TopicListItemBase()
