package com.ss.android.buzz.topic.usertopic

/**
 * 我的主题下所有可展示的列表类型的item
 */
abstract class TopicListItemBase
