package com.bytedance.i18n.business.topic.framework

/** Sent when the topic page's header resumes: the page has shown its topic. */
class TopicLifecycleAction : TopicAction()
