package com.bytedance.i18n.business.service.card.provider

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.mediacover.MediaCoverView
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the cover view of a reposted article, and fills one with an article. */
interface CardViewProvider {
    fun createCardView(
        context: Context, model: ArticleModel,
        helper: EventParamHelper, lifecycleOwner: LifecycleOwner, lifecycle: Lifecycle, actionDispatcher: ActionDispatcher
    ): MediaCoverView?

    fun bindModel(model: ArticleModel, view: MediaCoverView)
}
