package com.bytedance.i18n.business.service.feed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The feed's service for pages that show a post inside their own, as the repost preview of the
 * post edit page does: the factory of its media covers, or null where the feed makes none.
 */
interface StatsService {
    fun getMediaCoverFactory(): MediaCoverFactory?
}

/**
 * Makes the media cover of a post and fills it; a cover that is a view is added by the caller.
 */
interface MediaCoverFactory {
    fun createView(
        context: Context,
        article: ArticleModel,
        eventParamHelper: EventParamHelper,
        lifecycleOwner: LifecycleOwner,
        lifecycle: Lifecycle
    ): Any?

    fun bindData(article: ArticleModel, view: Any)
}
