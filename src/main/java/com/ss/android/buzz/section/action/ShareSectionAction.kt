package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Sent app-wide when a share went through: the share action, for the sections that act on it. */
class ShareSectionAction(val action: ShareAction) : HeloAction()
