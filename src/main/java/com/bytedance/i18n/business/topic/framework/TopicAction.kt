package com.bytedance.i18n.business.topic.framework

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** An action of the topic page, sent through the global dispatcher: the page stops its loading state on any. */
open class TopicAction : HeloAction()
