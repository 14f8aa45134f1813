package com.bytedance.i18n.business.topic.framework.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * How far the topic page's header has scrolled out of view, from 0 (fully shown) to 1.
 */
class TopicHeaderScrollAction(val progress: Float) : HeloAction()
