package com.bytedance.i18n.business.topic.framework.model

/** The app bar state of the topic page, under the name the topic detail page builds it by. */
typealias TopicStatusAppBarState = UIStatusAppBarState
