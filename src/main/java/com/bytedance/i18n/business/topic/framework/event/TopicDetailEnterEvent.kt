package com.bytedance.i18n.business.topic.framework.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The half-screen topic page was dragged open by offset (0 closed to 1 full screen), on the tab named. */
class TopicDetailEnterEvent(val offset: Float, val tabName: String?) : HeloAction()
