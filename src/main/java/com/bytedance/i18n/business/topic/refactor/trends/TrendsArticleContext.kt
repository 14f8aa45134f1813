/*
 * A DispatchAction that carries a single ArticleModel as its payload.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import com.bytedance.i18n.sdk.actiondispatcher.DispatchAction
import com.ss.android.buzz.ArticleModel

class TrendsArticleContext(
    val articleModel: ArticleModel,
) : DispatchAction()
