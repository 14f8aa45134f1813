package com.bytedance.i18n.business.topic.framework.viewmodel

/** The topic page's shared view model, under the name the topic detail fragment uses. */
typealias TopicDetailViewModel = TopicDiscussionViewModel
