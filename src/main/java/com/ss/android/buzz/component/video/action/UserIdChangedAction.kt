package com.ss.android.buzz.component.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The profile page now shows the user with this id.
 */
class UserIdChangedAction(val userId: Long) : HeloAction()
