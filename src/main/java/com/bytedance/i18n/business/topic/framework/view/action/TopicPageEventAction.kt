package com.bytedance.i18n.business.topic.framework.view.action

/** A page-level event of the topic page, as its widgets observe it: the one [ExitFullScreenEvent] sends. */
typealias TopicPageEventAction = ExitFullScreenEvent
