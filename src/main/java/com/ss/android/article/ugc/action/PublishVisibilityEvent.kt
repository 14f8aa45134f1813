package com.ss.android.article.ugc.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Tells the page under it whether the publish panel opened from a PK card is shown.
 */
class PublishVisibilityEvent(val isVisible: Boolean) : HeloAction()
