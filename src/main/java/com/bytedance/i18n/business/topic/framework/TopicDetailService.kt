package com.bytedance.i18n.business.topic.framework

/** The topic pages' service under the name the trends widget uses: the same binding as [TopicDataProvider]. */
typealias TopicDetailService = TopicDataProvider
