package com.ss.android.buzz.profile.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent when the profile page clears its feed.
 */
class ProfileClearAction : HeloAction()

/** Sent to the activity when a sign-in that the profile page started comes back. */
class ProfileLoginCallbackAction : HeloAction()
