package com.bytedance.i18n.browser.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent when the user picks another avatar pendant: its id and image url.
 */
class PendantChangeAction(val pendantId: String?, val pendantUrl: String?) : HeloAction()
