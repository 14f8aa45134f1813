package com.bytedance.i18n.business.topic.framework.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * How far a half-screen topic page's feed list has been pulled open, from 0 to 1 (fully open),
 * and the alias of the tab it shows.
 */
class TopicFeedListPositionEvent(val offset: Float, val alias: String?) : HeloAction()
