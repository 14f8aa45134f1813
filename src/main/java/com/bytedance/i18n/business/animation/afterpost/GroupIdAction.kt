package com.bytedance.i18n.business.animation.afterpost

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The after-post animation reached its middle for the post [groupId]; the page reports the post then. */
class GroupIdAction(val groupId: Long) : HeloAction()
