package com.bytedance.i18n.business.topic.framework.view.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer

/** A consumer of the topic page's actions: the action dispatcher's consumer under the topic page's name. */
typealias TopicActionConsumer<ACTION> = HeloActionConsumer<ACTION>
