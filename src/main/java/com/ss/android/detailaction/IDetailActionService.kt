package com.ss.android.detailaction

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.report.ReporterProvider
import com.ss.android.coremodel.SpipeItem
import com.ss.android.buzz.ArticleModel
import com.ss.android.share.ShareImageInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/** The actions that a post's detail page offers on the post. */
interface IDetailActionService {
    /**
     * Opens the post's more menu at position: its share panel with the actions on the post. The
     * actions report with helper and the post's extraInfo.
     */
    fun showMoreActions(
        activity: AbsActivity,
        article: ArticleModel,
        shareInfo: ShareImageInfo?,
        position: ActionPosition,
        helper: EventParamHelper,
        extraInfo: String?
    )

    /** Reports the action of actionId on the item, as the detail page's action bar does. */
    fun sendAction(actionId: Int, item: SpipeItem) {
        ClassRegistry.require(ReporterProvider::class.java).createReporter(AppContextHolder.instance().context()).sendAction(actionId, item)
    }
}
