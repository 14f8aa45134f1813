package com.ss.android.buzz.profile.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Dispatched on the profile page once its post tab shows its first cards. */
class ProfileFeedShownAction : HeloAction()
