package com.ss.android.buzz.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the parts of a page to send the impressions of what they show again. */
class ImpressionAction : HeloAction()
