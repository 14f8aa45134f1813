package com.ss.android.buzz.profile.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** The profile page loads its user again; its tabs report their next feed as a new one. */
class ProfileReloadAction : HeloAction()
