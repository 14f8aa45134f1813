package com.bytedance.i18n.business.topic.framework

/** Sent when the topic page's header resumes: the page, which hears each TopicAction, has shown its topic. */
typealias TopicLifecycleAction = TopicAction
