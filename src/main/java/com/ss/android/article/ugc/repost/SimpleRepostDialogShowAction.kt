/*
 * A HeloAction holding a trace id and whether the simple repost dialog is showing.
 */
package com.ss.android.article.ugc.repost

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

data class SimpleRepostDialogShowAction (
    val traceId: String,
    val isShow: Boolean
): HeloAction()
