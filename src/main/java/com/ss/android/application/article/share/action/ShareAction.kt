package com.ss.android.application.article.share.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Asks the page to offer sharing of the article just saved, in the floating share window or the
 * dark one of a media viewer.
 */
class ShareAction(
    val article: ArticleModel,
    val eventHelper: EventParamHelper,
    val isFloatWindow: Boolean,
    val isDarkEnv: Boolean
) : HeloAction()
