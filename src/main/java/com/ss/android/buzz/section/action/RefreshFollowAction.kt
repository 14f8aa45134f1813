package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the follow feed to reload its list of people to follow. */
class RefreshFollowAction : HeloAction()
